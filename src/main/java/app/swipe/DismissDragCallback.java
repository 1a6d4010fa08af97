/*
 * Runs a horizontal swipe-to-dismiss for a SwipeDismissBehavior: capture records the pointer and
 * start x, moves are clamped and faded relative to that start, and release settles the view one
 * width away or back, with a SettleRunnable finishing the animation and reporting a dismissal.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

// Lets a view be dragged sideways, fades it out and settles it off screen once swiped far or fast enough.
public final class DismissDragCallback extends ViewDragHelper.Callback {
    public final SwipeDismissBehavior dismissBehavior;

    public DismissDragCallback(SwipeDismissBehavior b) {
        this.dismissBehavior = b;
    }

    /**
     * -1 means free; set on capture, cleared on release.
     */
    public int activePointerId = -1;
    public int initialX;

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int i = this.activePointerId;
        // A second pointer cannot take a view already held by a different one, and the behavior
        // can veto any capture.
        return (i == -1 || i == pointerId) && this.dismissBehavior.canSwipeDismissView(view);
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.initialX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        // Drag state changes need no handling here.
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        // Example: initialX 0, width 200, alphaStartSwipeDistance 0.1 and alphaEndSwipeDistance
        // 0.6 give 20 and 120; left 70 gives alpha 1 - 50/100 = 0.5. Positions at or left of the
        // first bound keep full opacity.
        float width = this.initialX + (view.getWidth() * this.dismissBehavior.alphaStartSwipeDistance);
        float width2 = this.initialX + (view.getWidth() * this.dismissBehavior.alphaEndSwipeDistance);
        float f = left;
        if (f <= width) {
            view.setAlpha(1.0f);
        } else if (f >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((f - width) / (width2 - width))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        boolean z = true;
        boolean dismiss;
        this.activePointerId = -1;
        int width = view.getWidth();
        // A fling decides by its direction: swipeDirection 2 dismisses any fling, 0 only one
        // toward the end (right in LTR, left in RTL), 1 only one toward the start, other values
        // never.
        if (xvel != 0.0f) {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int i3 = this.dismissBehavior.swipeDirection;
            if (i3 == 2) {
                dismiss = true;
            } else if (i3 == 0) {
                dismiss = isRtl ? xvel < 0.0f : xvel > 0.0f;
            } else if (i3 == 1) {
                dismiss = isRtl ? xvel > 0.0f : xvel < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            // Without velocity the distance decides: width 200 and threshold 0.5 need 100 px
            // either way, so a drag of 120 dismisses.
            dismiss = Math.abs(view.getLeft() - this.initialX) >= Math.round(((float) view.getWidth()) * this.dismissBehavior.dragDismissThreshold);
        }
        int targetLeft;
        if (dismiss) {
            int left = view.getLeft();
            int i = this.initialX;
            // Settle one full width beyond the start, on the side the view was flung or dragged to.
            targetLeft = xvel < 0.0f || left < i ? i - width : i + width;
        } else {
            targetLeft = this.initialX;
            // z false keeps the SettleRunnable from reporting a dismissal after snapping back.
            z = false;
        }
        // settleCapturedViewAt is false when nothing needs to move, in which case no runnable is
        // posted and no dismissal is reported.
        if (this.dismissBehavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(this.dismissBehavior, view, z);
            ViewCompat.postOnAnimation(view, settleRunnable);
        }
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        int width;
        int width2;
        boolean z = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int i = this.dismissBehavior.swipeDirection;
        // Clamp range by swipeDirection: 0 allows initialX to initialX + width in LTR and the
        // mirror in RTL, 1 the opposite pair, any other value both sides.
        if (i == 0) {
            if (z) {
                width = this.initialX - view.getWidth();
                width2 = this.initialX;
            } else {
                width = this.initialX;
                width2 = view.getWidth() + width;
            }
        } else if (i == 1) {
            if (z) {
                width = this.initialX;
                width2 = view.getWidth() + width;
            } else {
                width = this.initialX - view.getWidth();
                width2 = this.initialX;
            }
        } else {
            width = this.initialX - view.getWidth();
            width2 = view.getWidth() + this.initialX;
        }
        return Math.min(Math.max(width, left), width2);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        // Vertical movement is locked to the current top.
        return view.getTop();
    }
}
