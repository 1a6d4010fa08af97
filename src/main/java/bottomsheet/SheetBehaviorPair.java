/*
 * Immutable holder that pairs a BottomSheetBehavior with a boolean flag, both fixed at
 * construction.
 */
package bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetBehaviorPair {
    public final BottomSheetBehavior behavior;
    public final boolean expanded;

    public SheetBehaviorPair(BottomSheetBehavior behavior, boolean expanded) {
        this.behavior = behavior;
        this.expanded = expanded;
    }
}
