/*
 * Applies each animation frame's float value to one of three targets chosen by type. Type 0 pushes
 * it into the background drawable held by a BottomSheetBehavior, type 1 sets the alpha of a
 * FadeDelegate's view, and any other type hands it to a TextInputLayout member. The target is
 * stored as Object and cast on each update, so type and target must match or the cast throws.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import fade.FadeDelegate;

import shape.BackgroundState;
import shape.SheetBackground;

public final class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which kind of object the animated value is applied to.
    public final int type;
    public final Object originObj;

    public SheetAnimatorListener(int type, Object target) {
        this.type = type;
        this.originObj = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch(this.type){
            case 0:
                float value = ((Float)animator.getAnimatedValue()).floatValue();
                SheetBackground bg = ((BottomSheetBehavior)this.originObj).h;
                // When the behavior has no background yet, the frame is ignored.
                if (bg != null) {
                    BackgroundState s = bg.state;
                    // Only a changed progress marks the background dirty and redraws it, so
                    // repeated equal values cause no invalidation.
                    if (s.progress != value) {
                        s.progress = value;
                        bg.dirty = true;
                        bg.invalidateSelf();
                    }

                }

                return;
            case 1:
                float alpha = ((Float)animator.getAnimatedValue()).floatValue();
                FadeDelegate up = ((FadeDelegate)this.originObj);
                up.view.setAlpha(alpha);
                return;

            default:
                ((TextInputLayout)this.originObj).G0.l(((Float)animator.getAnimatedValue()).floatValue());
                return;
        }

    }
}
