/*
 * Coalesces settle requests for a BottomSheetBehavior into one Runnable, posted on the next
 * animation frame of the view held in R. The latest targetState wins and is passed to C when the
 * runnable runs.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.ViewCompat;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SheetSettleRunnable  {
    public boolean posted;
    public final BottomSheetBehavior originObj;
    public int targetState;
    public final Runnable settleRunnable;

    public final void settle(int targetState) {
        Reference reference = this.originObj.R;
        // A request is dropped when R is unset or cleared, since there is no view to post on.
        if (reference != null && reference.get() != null) {
            this.targetState = targetState;
            // The runnable is posted only once while the flag is set.
            if (!this.posted) {
                View view = (View)this.originObj.R.get();
                ViewCompat.postOnAnimation(view, this.settleRunnable);
                this.posted = true;
            }

        }
    }

    public SheetSettleRunnable(BottomSheetBehavior behavior) {
        this.originObj = behavior;
        this.settleRunnable = () -> {
            // Clearing posted before calling C lets a settle request made during C post again.
            this.posted = false;
            this.originObj.C(this.targetState);
        };
    }

}
