/*
 * Wraps a content view in a padded vertical layout, above a bottom row of three soft-key labels at
 * start, centre and end. The constructor gives the content all the space left by the fixed-height
 * row and stores the labels for the getters. Attaching to a window launches
 * CollectStateContinuation in a new scope, and detaching cancels that job. This keeps the
 * background in step with DialerController only while the view is shown.
 */
package app.call2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialer.DialerController;
import app.dialer.ScreenInfo;
import helpers.KotlinHelpers;
import kotlinx.coroutines.Job;

public final class SoftKeyLayout extends LinearLayout {
    public final View content;
    public TextView tv_left, tv_middle, tv_right;
    /** Follows DialerController.tinted while the layout is attached to a window. */
    private Job backgroundJob;

    public SoftKeyLayout(Context context, View content, boolean handleInputMethod) {
        super(context);
        this.content = content;
        // A background is set right away, so the view has one from the start, whenever the
        // CollectStateContinuation launched on attach runs.
        setBackground(DialerController.loadBackground());

        // Padding is 50 times density, truncated to int: 100 px on each side at density 2.0.
        int padding = (int) (50 * ScreenInfo.density);
        setPadding(padding, padding, padding, padding);
        setOrientation(LinearLayout.VERTICAL);

        // Height 0 with weight 1.0 lets the content take whatever height the soft-key row leaves.
        addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));
        RelativeLayout softkey = new RelativeLayout(context);
        // SmsDetailFragment passes true and CallLogFragment false, so the two get opposite
        // settings here.
        KotlinHelpers.setVisible(softkey, !handleInputMethod);

        TextView tv_left = new TextView(context);
        TextView tv_middle = new TextView(context);
        TextView tv_right = new TextView(context);
        applyTextSize(tv_left);
        applyTextSize(tv_middle);
        applyTextSize(tv_right);

        tv_left.setText("");
        RelativeLayout.LayoutParams rip_left = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // All three labels sit on the row's bottom edge. START and END follow layout direction, so
        // left and right swap in right-to-left locales.
        rip_left.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rip_left.addRule(RelativeLayout.ALIGN_PARENT_START);
        softkey.addView(tv_left, rip_left);
        // Stored through the setters, which reject null, so all three getters pass their checks
        // once the constructor ends.
        setTv_left(tv_left);

        tv_middle.setText("");
        RelativeLayout.LayoutParams rip_middle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        rip_middle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rip_middle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        softkey.addView(tv_middle, rip_middle);
        setTv_middle(tv_middle);

        tv_right.setText("");
        RelativeLayout.LayoutParams rip_right = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        rip_right.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rip_right.addRule(RelativeLayout.ALIGN_PARENT_END);
        softkey.addView(tv_right, rip_right);
        setTv_right(tv_right);

        // A fixed height of 80 times density: 160 px at density 2.0.
        addView(softkey, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (80 * ScreenInfo.density)
        ));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a new job, so a view that is attached, detached and attached again
        // runs a fresh collector each time.
        backgroundJob = KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0, new CollectStateContinuation(this, null), 3);
    }

    @Override
    protected void onDetachedFromWindow() {
        // backgroundJob is set only in onAttachedToWindow, so this depends on an attach having
        // come first.
        backgroundJob.cancel(null);
        super.onDetachedFromWindow();
    }

    public static void applyTextSize(TextView tv) {
        // Sizes are in raw pixels: 60 times density truncated to int, for example 90 px at density
        // 1.5.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (60 * ScreenInfo.density));
    }

    public final View getContent() {
        return content;
    }

    public final TextView getTv_left() {
        if (tv_left == null) {
            KotlinHelpers.throwUninitializedPropertyAccess("tv_left");
        }
        return tv_left;
    }

    public final TextView getTv_middle() {
        if (tv_middle == null) {
            KotlinHelpers.throwUninitializedPropertyAccess("tv_middle");
        }
        return tv_middle;
    }

    public final TextView getTv_right() {
        if (tv_right == null) {
            KotlinHelpers.throwUninitializedPropertyAccess("tv_right");
        }
        return tv_right;
    }

    public final void setTv_left(TextView tv_left) {
        KotlinHelpers.checkNotNullParameter(tv_left, "<set-?>");
        this.tv_left = tv_left;
    }

    public final void setTv_middle(TextView tv_middle) {
        KotlinHelpers.checkNotNullParameter(tv_middle, "<set-?>");
        this.tv_middle = tv_middle;
    }

    public final void setTv_right(TextView tv_right) {
        KotlinHelpers.checkNotNullParameter(tv_right, "<set-?>");
        this.tv_right = tv_right;
    }
}
