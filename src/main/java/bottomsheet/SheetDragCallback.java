/*
 * Lets a ViewDragHelper move a bottom sheet vertically, using the limits and flags of the
 * BottomSheetBehavior it wraps. tryCaptureView decides whether a touch may grab the child. The
 * clamp methods pin the child to its own left edge and keep its top between w() and either Q or E.
 * onViewPositionChanged forwards each new top to t. onViewReleased picks a target state from the
 * fling velocity and position and hands it to E(child, state, true).
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.Reference;

public final class SheetDragCallback  extends ViewDragHelper.Callback {
    public final BottomSheetBehavior behavior;

    @Override
    public final void onViewDragStateChanged(int newState) {
        if (newState == 1) {
            BottomSheetBehavior behavior = this.behavior;
            if (behavior.I) {
                behavior.C(1);
            }
        }

    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        BottomSheetBehavior behavior = this.behavior;
        // No capture while J is 1 or X is set, so a new drag cannot start in those cases.
        if (behavior.J == 1) {
            return false;
        } else if (behavior.X) {
            return false;
        } else {
            // A scrolled nested view keeps the touch while the sheet is expanded.
            if (behavior.J == 3 && behavior.V == pointerId) {
                // S may be unset or cleared, and a null reference or referent skips the scroll
                // check.
                Reference s = behavior.S;
                View obj = s != null ? (View)s.get() : null;
                // canScrollVertically(-1) is true while the view can still scroll toward its top.
                if (obj != null && obj.canScrollVertically(-1)) {
                    return false;
                }
            }
            System.currentTimeMillis();
            Reference newTop = behavior.R;
            // Only the child held in R can be captured; an unset or cleared R rejects every view.
            return (newTop != null && newTop.get() == child);
        }
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        BottomSheetBehavior behavior = this.behavior;
        // Uses the same lower bound as clampViewPositionVertical: Q when G is set, E otherwise.
        return behavior.G ? behavior.Q : behavior.E;
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        BottomSheetBehavior behavior = this.behavior;
        behavior.t(top);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        BottomSheetBehavior behavior = this.behavior;
        int minTop = behavior.w();
        int ofs = behavior.G ? behavior.Q : behavior.E;
        // Example: with w() 100 and a bound of 900, a top of 50 becomes 100, 1000 becomes 900, and
        // 400 is kept.
        if (top < minTop) {
            top = minTop;
        } else if (top > ofs) {
            top = ofs;
        }
        return top;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returning the current left keeps the sheet from moving sideways.
        return child.getLeft();
    }

    public SheetDragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    // Picks the state to settle in from the release velocity and the sheet position.
    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        float vVelocity = yvel;
        View child = releasedChild;
        int targetState;
        BottomSheetBehavior behavior;
        // Upward release: state 3 when b is set; otherwise 3 unless the top is still below C,
        // which gives 6.
        if (yvel < 0.0F) {
            behavior = this.behavior;
            if (behavior.b) {
                targetState = 3;
            } else {
                int isExpand = child.getTop();
                System.currentTimeMillis();
                targetState = 3;
                if (isExpand > behavior.C) {
                    targetState = 6;
                }
            }
        } else {
            behavior = this.behavior;
            boolean flag;
            // A release counts as a fast downward fling when it is more vertical than horizontal
            // and yvel exceeds 500 pixels per second; that gives state 5.
            if (behavior.G && behavior.D(child, yvel)) {
                if (!(Math.abs(xvel) < Math.abs(vVelocity))) {
                    flag = false;
                } else {
                    flag = vVelocity > 500.0F;
                }

                if (flag) {
                    targetState = 5;
                } else {
                    int top = child.getTop();
                    int currentBottom = behavior.Q;
                    // Past the midpoint of w() and Q it hides. Example: w() 0 and Q 1000 give a
                    // midpoint of 500, so top 600 gives 5 and top 400 goes on.
                    if (top > (currentBottom + behavior.w()) / 2) {
                        targetState = 5;
                    } else if (this.behavior.b) {
                        targetState = 3;
                    } else {
                        // The nearer of w() and C wins: 3 for w(), 6 for C, and a tie gives 6.
                        currentBottom = Math.abs(child.getTop() - this.behavior.w());
                        targetState = Math.abs(child.getTop() - this.behavior.C);
                        if (currentBottom < targetState) {
                            targetState = 3;
                        } else {
                            targetState = 6;
                        }
                    }
                }
            } else {
                // Downward release that is at least as vertical as horizontal: 6 when b is clear
                // and the top is closer to C than to E, else 4.
                if (yvel != 0.0F && !(Math.abs(xvel) > Math.abs(vVelocity))) {
                    targetState = child.getTop();
                    if (!this.behavior.b && Math.abs(targetState - this.behavior.C) < Math.abs(targetState - this.behavior.E)) {
                        targetState = 6;
                    } else {
                        targetState = 4;
                    }
                } else {
                    // With no vertical velocity, or a mostly horizontal release, the sheet snaps
                    // by position alone.
                    flag = this.behavior.b;
                    targetState = child.getTop();
                    BottomSheetBehavior currentBottom;
                    // With b set, the nearer of B (3) and E (4) wins, and a tie gives 4.
                    if (flag) {
                        int isExpand = targetState - this.behavior.B;
                        currentBottom = this.behavior;
                        if (Math.abs(isExpand) < Math.abs(targetState - currentBottom.E)) {
                            targetState = 3;
                        } else {
                            targetState = 4;
                        }
                    } else {
                        currentBottom = this.behavior;
                        if (targetState < currentBottom.C) {
                            // Above C the raw top is compared with its distance to E. Example: top
                            // 100 and E 900 give 100 < 800, so 3.
                            if (targetState < Math.abs(targetState - this.behavior.E)) {
                                targetState = 3;
                            } else {
                                targetState = 6;
                            }
                        } else if (Math.abs(targetState - currentBottom.C) < Math.abs(targetState - this.behavior.E)) {
                            targetState = 6;
                        } else {
                            targetState = 4;
                        }
                    }
                }
            }
        }

        behavior.getClass();
        behavior.E(child, targetState, true);
    }
}
