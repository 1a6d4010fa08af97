/*
 * Observes one LiveData value per instance and writes it into a HomeFragment status view chosen by
 * kind: 0 sets timerText, 1 and 2 pick a bitmap frame for rightIcon and leftIcon, 3 sets
 * carrierText, and any other kind toggles smsIcon visibility. Each branch checks that the owner's
 * view is assigned and throws through throwUninitialized otherwise, so values must arrive only
 * after the fragment has created those views.
 */
package app.call2;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import helpers.KotlinHelpers;

import java.util.List;

public final class StatusObserver implements Observer {
    public final HomeFragment owner;
    /**
     * Fixed at construction; incoming values must match it (String for 0 and 3, Integer for 1 and
     * 2, Boolean otherwise) or the cast in onChanged throws ClassCastException.
     */
    public final int kind;

    public StatusObserver(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.owner = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                String str = (String) obj;
                int i = HomeFragment.defaultValue;
                KotlinHelpers.checkNotNullParameter(owner, "this$0");
                TextView textView = owner.timerText;
                if (textView != null) {
                    textView.setText(str);
                    return;
                } else {
                    KotlinHelpers.throwUninitialized("tv_time");
                    throw null;
                }
            case 1:
                Integer num = (Integer) obj;
                int i2 = HomeFragment.defaultValue;
                KotlinHelpers.checkNotNullParameter(owner, "this$0");
                ImageView imageView2 = owner.rightIcon;
                if (imageView2 != null) {
                    // The Integer is an index into the owner's right frame list; for example 2
                    // shows the third bitmap, and a value outside the list's size throws
                    // IndexOutOfBoundsException.
                    List frames = (List) owner.rightFrames.getValue();
                    KotlinHelpers.checkNotNullValue(num, "it");
                    imageView2.setImageBitmap((Bitmap) frames.get(num.intValue()));
                    return;
                } else {
                    KotlinHelpers.throwUninitialized("iv_battery");
                    throw null;
                }
            case 2:
                Integer num2 = (Integer) obj;
                int i3 = HomeFragment.defaultValue;
                KotlinHelpers.checkNotNullParameter(owner, "this$0");
                ImageView imageView = owner.leftIcon;
                if (imageView != null) {
                    // Same indexing as case 1, but into leftFrames for leftIcon.
                    List frames = (List) owner.leftFrames.getValue();
                    KotlinHelpers.checkNotNullValue(num2, "it");
                    imageView.setImageBitmap((Bitmap) frames.get(num2.intValue()));
                    return;
                } else {
                    KotlinHelpers.throwUninitialized("iv_signal");
                    throw null;
                }
            case 3:
                String str2 = (String) obj;
                int i4 = HomeFragment.defaultValue;
                KotlinHelpers.checkNotNullParameter(owner, "this$0");
                TextView textView1 = owner.carrierText;
                if (textView1 != null) {
                    textView1.setText(str2);
                    return;
                } else {
                    KotlinHelpers.throwUninitialized("tv_sim");
                    throw null;
                }
            default:
                Boolean bool = (Boolean) obj;
                int i5 = HomeFragment.defaultValue;
                KotlinHelpers.checkNotNullParameter(owner, "this$0");
                ImageView imageView3 = owner.smsIcon;
                if (imageView3 != null) {
                    KotlinHelpers.checkNotNullValue(bool, "it");
                    // true makes the SMS icon visible and false hides it.
                    KotlinHelpers.setVisible(imageView3, bool.booleanValue());
                    return;
                } else {
                    KotlinHelpers.throwUninitialized("iv_sms");
                    throw null;
                }
        }
    }
}
