/*
 * Builds in code the vertical view for one call-log record. A phone line sits on top, then a row
 * with a 24dp type icon and a type label, then the date and then the duration, each spaced below
 * the one before. The constructor creates every child and stores it through its setter, so the
 * getters can be used right after construction to fill in the texts and the icon.
 * ScreenInfo.density and ScreenInfo.displayMetrics must be set up before the first item is built.
 */
package app.call2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialer.ScreenInfo;
import helpers.KotlinHelpers;

public final class CallLogItemView extends LinearLayout {
    /**
     * Child views filled in by whatever binds a record; the constructor assigns each of them once.
     */
    public ImageView iv_type;
    public TextView tv_type;
    public TextView tv_phone;
    public TextView tv_date;
    public TextView tv_duration;

    public CallLogItemView(final Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        final var telOperator = new TextView(context);
        KotlinHelpers.setHeight(telOperator, 80);
        setTv_phone(telOperator);
        this.addView(telOperator);

        final var ll = new LinearLayout(context);
        // Top padding separates the icon row from the phone line; it is scaled by hand, so at
        // density 2.0 it is 60 pixels.
        ll.setPadding(0, (int) (30 * ScreenInfo.density), 0, 0);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        final var image = new ImageView(context);
        // SRC_IN keeps the icon's shape and replaces its colours with ScreenInfo.seed, so any
        // drawable set later is tinted the same way.
        image.setColorFilter(ScreenInfo.seed, PorterDuff.Mode.SRC_IN);
        setIv_type(image);
        final DisplayMetrics displayMetrics = ScreenInfo.displayMetrics;
        if (displayMetrics == null) {
            KotlinHelpers.throwUninitialized("displayMetrics");
            throw null;
        }
        // applyDimension with COMPLEX_UNIT_DIP multiplies by the display density, so 24dp is 48
        // pixels at density 2.0. The null check above throws if ScreenInfo has not been
        // initialised yet.
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
        final DisplayMetrics heightMetrics = ScreenInfo.displayMetrics;
        if (heightMetrics == null) {
            KotlinHelpers.throwUninitialized("displayMetrics");
            throw null;
        }
        // The same 24dp value is used for the height, which makes the icon square.
        ll.addView(image, width, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, heightMetrics));
        final var text = new TextView(context);
        // A left padding of 20 * density pixels keeps the type label off the icon; the int cast
        // truncates, so density 1.5 gives 30 and density 2.625 gives 52.
        text.setPadding((int) (ScreenInfo.density * (20)), 0, 0, 0);
        setTv_type(text);
        ll.addView(text);
        this.addView(ll);

        final var date = new TextView(context);
        // The date and the duration each get 20 * density pixels of top padding, spacing them from
        // the view above.
        date.setPadding(0, (int) (ScreenInfo.density * (20)), 0, 0);
        setTv_date(date);
        this.addView(date);

        final var duration = new TextView(context);
        duration.setPadding(0, (int) (ScreenInfo.density * (20)), 0, 0);
        setTv_duration(duration);
        this.addView(duration);
    }

    /**
     * Each getter throws through KotlinHelpers.throwUninitialized if its field is still null;
     * after the constructor has run, all five fields are set.
     */
    public final ImageView getIv_type() {
        final ImageView iv_type = this.iv_type;
        if (iv_type == null) {
            KotlinHelpers.throwUninitialized("iv_type");
            throw null;
        }
        return iv_type;
    }

    public final TextView getTv_date() {
        final TextView tv_date = this.tv_date;
        if (tv_date == null) {
            KotlinHelpers.throwUninitialized("tv_date");
            throw null;
        }
        return tv_date;
    }

    public final TextView getTv_duration() {
        final TextView tv_duration = this.tv_duration;
        if (tv_duration == null) {
            KotlinHelpers.throwUninitialized("tv_duration");
            throw null;
        }
        return tv_duration;
    }

    public final TextView getTv_phone() {
        final TextView tv_phone = this.tv_phone;
        if (tv_phone == null) {
            KotlinHelpers.throwUninitialized("tv_phone");
            throw null;
        }
        return tv_phone;
    }

    public final TextView getTv_type() {
        final TextView tv_type = this.tv_type;
        if (tv_type == null) {
            KotlinHelpers.throwUninitialized("tv_type");
            throw null;
        }
        return tv_type;
    }

    /**
     * Each setter rejects null through checkNotNullParameter before storing the view.
     */
    public final void setIv_type(ImageView iv_type) {
        KotlinHelpers.checkNotNullParameter(iv_type, "<set-?>");
        this.iv_type = iv_type;
    }

    public final void setTv_date(TextView tv_date) {
        KotlinHelpers.checkNotNullParameter(tv_date, "<set-?>");
        this.tv_date = tv_date;
    }

    public final void setTv_duration(TextView tv_duration) {
        KotlinHelpers.checkNotNullParameter(tv_duration, "<set-?>");
        this.tv_duration = tv_duration;
    }

    public final void setTv_phone(TextView tv_phone) {
        KotlinHelpers.checkNotNullParameter(tv_phone, "<set-?>");
        this.tv_phone = tv_phone;
    }

    public final void setTv_type(TextView tv_type) {
        KotlinHelpers.checkNotNullParameter(tv_type, "<set-?>");
        this.tv_type = tv_type;
    }
}
