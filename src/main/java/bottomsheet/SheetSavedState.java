/*
 * Parcelable snapshot of five BottomSheetBehavior values, read from J, d, b, G and H and carried
 * with the superclass's saved state. writeToParcel writes them as ints in a fixed order, and the
 * Parcel constructor reads them back in that same order, with booleans encoded as 1 or 0.
 */
package bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;


import com.google.android.material.bottomsheet.BottomSheetBehavior;


public final class SheetSavedState extends AbsSavedState {
    /**
     * ClassLoaderCreator lets the platform pass a class loader for the superclass state; the plain
     * overload passes null.
     */
    public static final Parcelable.Creator<SheetSavedState> CREATOR = new Parcelable.ClassLoaderCreator<SheetSavedState>() {
        @Override
        public SheetSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new SheetSavedState(source, loader);
        }

        @Override
        public SheetSavedState createFromParcel(Parcel source) {
            return new SheetSavedState(source, null);
        }

        @Override
        public SheetSavedState[] newArray(int size) {
            return new SheetSavedState[size];
        }
    };
    public final int state;
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    public SheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.state = source.readInt();
        this.peekHeight = source.readInt();
        // Only 1 reads as true; any other int reads as false.
        this.fitToContents = source.readInt() == 1;
        this.hideable = source.readInt() == 1;
        this.skipCollapsed = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order must match the Parcel constructor exactly, or every later field comes back
        // shifted.
        dest.writeInt(this.state);
        dest.writeInt(this.peekHeight);
        dest.writeInt(this.fitToContents ? 1 : 0);
        dest.writeInt(this.hideable ? 1 : 0);
        dest.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public SheetSavedState(Parcelable superState, BottomSheetBehavior behavior) {
        super(superState);
        this.state = behavior.J;
        this.peekHeight = behavior.d;
        this.fitToContents = behavior.b;
        this.hideable = behavior.G;
        this.skipCollapsed = behavior.H;
    }

}
