package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

// Keeps posting itself while the drag helper is still settling the view.
public final class SettleRunnable implements Runnable {
    /**
     * Its drag helper is read again on every run, so it is allowed to be null.
     */
    public final SwipeDismissBehavior dismissBehavior;
    public final View view;
    /** True when the view settles off screen; the dismiss listener is told once settling ends. */
    public final boolean dismiss;

    public SettleRunnable(SwipeDismissBehavior b, View v, boolean dismiss) {
        this.dismissBehavior = b;
        this.view = v;
        this.dismiss = dismiss;
    }

    @Override
    public final void run() {
        ViewDragHelper dragHelper = this.dismissBehavior.viewDragHelper;
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(this.view, this);
        } else if (this.dismiss && this.dismissBehavior.listener != null) {
            this.dismissBehavior.listener.onDismiss(this.view);
        }
    }
}
