/*
 * Builds a vertical detail card in code and gives access to its five child views through checked
 * getters and setters. The constructor creates each child, stores it through the matching setter
 * and adds it from top to bottom: a large phone line, a row with a type icon beside a type label,
 * a date line and a duration line. Every field is assigned during construction, so the getters
 * find a value afterwards. ViewStateCollector fills the phone and date lines of this card for a
 * selected contact.
 */
package app.call2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.dialer.ScreenInfo;
import helpers.KotlinHelpers;

public final class CallDetailView extends LinearLayout {
    public ImageView iv_type;
    public TextView tv_date;
    public TextView tv_duration;
    public TextView tv_phone;
    public TextView tv_type;

    public CallDetailView(Context context) {
        super(context);
        // Orientation 1 is LinearLayout.VERTICAL, so children stack in the order they are added
        // below.
        this.setOrientation(1);
        TextView textView = new TextView(context);
        KotlinHelpers.setTextSizeSp(textView, 80);
        this.setTv_phone(textView);
        this.addView((View)textView);
        LinearLayout typeRow = new LinearLayout(context);
        // Paddings are given in dp and scaled by ScreenInfo.density; at density 2.0 the 30 becomes
        // 60 pixels.
        typeRow.setPadding(0, (int)((float)30 * ScreenInfo.density), 0, 0);
        // Orientation 0 is horizontal, which keeps the icon and its label on one line.
        typeRow.setOrientation(0);
        ImageView typeIcon = new ImageView(context);
        this.setIv_type(typeIcon);
        // Right padding separates the icon from the label that follows it in the same row.
        typeIcon.setPadding(0, 0, (int)((float)30 * ScreenInfo.density), 0);
        typeRow.addView((View)typeIcon);
        TextView typeText = new TextView(context);
        this.setTv_type(typeText);
        typeRow.addView((View)typeText);
        this.addView((View)typeRow);
        // The local is reused for the date line once the phone view has been stored and added.
        textView = new TextView(context);
        textView.setPadding(0, (int)((float)30 * ScreenInfo.density), 0, 0);
        this.setTv_date(textView);
        this.addView((View)textView);
        textView = new TextView(context);
        this.setTv_duration(textView);
        this.addView((View)textView);
    }

    /**
     * Returns the stored view; if the field is still null it first calls
     * KotlinHelpers.lateinitError with the field name. The other four getters follow the same
     * pattern.
     */
    public final ImageView getIv_type() {
        ImageView view = this.iv_type;
        if (view == null) {
            KotlinHelpers.lateinitError("iv_type");
        }

        return view;
    }

    public final TextView getTv_date() {
        TextView view = this.tv_date;
        if (view == null) {
            KotlinHelpers.lateinitError("tv_date");
        }

        return view;
    }

    public final TextView getTv_duration() {
        TextView view = this.tv_duration;
        if (view == null) {
            KotlinHelpers.lateinitError("tv_duration");
        }

        return view;
    }

    public final TextView getTv_phone() {
        TextView view = this.tv_phone;
        if (view == null) {
            KotlinHelpers.lateinitError("tv_phone");
        }

        return view;
    }

    public final TextView getTv_type() {
        TextView view = this.tv_type;
        if (view == null) {
            KotlinHelpers.lateinitError("tv_type");
        }

        return view;
    }

    /**
     * Each setter passes its argument to checkNotNullParameter before storing it, so a null
     * argument is reported instead of stored; the constructor relies on these setters to fill
     * every field.
     */
    public final void setIv_type(ImageView view) {
        KotlinHelpers.checkNotNullParameter(view, "<set-?>");
        this.iv_type = view;
    }

    public final void setTv_date(TextView view) {
        KotlinHelpers.checkNotNullParameter(view, "<set-?>");
        this.tv_date = view;
    }

    public final void setTv_duration(TextView view) {
        KotlinHelpers.checkNotNullParameter(view, "<set-?>");
        this.tv_duration = view;
    }

    public final void setTv_phone(TextView view) {
        KotlinHelpers.checkNotNullParameter(view, "<set-?>");
        this.tv_phone = view;
    }

    public final void setTv_type(TextView view) {
        KotlinHelpers.checkNotNullParameter(view, "<set-?>");
        this.tv_type = view;
    }
}
