/*
 * Shows one message as a scrolling page: an address line labelled from or to, the date, and the
 * body, wrapped in a SoftKeyLayout. onCreate reads the message from the "sms" argument and
 * launches MarkSmsReadContinuation. onCreateView reads the message through getSms, so it depends
 * on onCreate having run first. onKey maps four key ordinals to leaving, scrolling and an action
 * menu.
 */
package app.call2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torrerio.nokiadialer.R;

import app.dialer.DialerController;
import app.dialer.ScreenInfo;
import app.flow.emitter.KeyCode;
import app.ime.ActionListener;
import app.input.KeyHandler;
import app.model.SimpleMessage;
import helpers.KotlinHelpers;

public final class SmsDetailFragment extends Fragment implements KeyHandler {

    public SmsDetailFragment() {
    }

    /**
     * Read by all three text lines in onCreateView.
     */
    public SimpleMessage sms;
    /**
     * Assigned in onCreateView. onKey ordinals 13 and 14 scroll it and throw if it is not set yet.
     */
    public ScrollView scrollView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        Context ctx = requireContext();
        scrollView = new ScrollView(ctx);
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // top
        TextView tv_from = new TextView(ctx);
        // Type 1 gets the "from" label and every other type gets "to". The label is joined to the
        // address as it is: the label string ends in its own separator.
        int label = (getSms().type == 1) ? R.string.sms_from : R.string.sms_to;
        tv_from.setText(getString(label) + getSms().address);
        linearLayout.addView(tv_from);

        // sub header
        TextView tv_date = new TextView(ctx);
        tv_date.setText(getSms().date);
        KotlinHelpers.setScaledTextSize(tv_date, 40);
        // A top gap of 20 times density, truncated to int: 40 px at density 2.0. The body below
        // gets the same gap.
        tv_date.setPadding(0, (int) (20 * ScreenInfo.density), 0, 0);
        LinearLayout.LayoutParams lp_date = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp_date.gravity = Gravity.START;
        // WRAP_CONTENT with START gravity keeps the date only as wide as its text, pinned to the
        // start edge.
        linearLayout.addView(tv_date, lp_date);

        // content
        TextView tv_content = new TextView(ctx);
        tv_content.setText(getSms().body);
        tv_content.setPadding(0, (int) (20 * ScreenInfo.density), 0, 0);
        linearLayout.addView(tv_content);

        scrollView.addView(linearLayout);
        // true is handleInputMethod, which SoftKeyLayout negates for its soft-key row. This gives
        // the opposite setting to CallLogFragment's false.
        return new SoftKeyLayout(ctx, scrollView, true);
    }

    @Override
    public final boolean onKey(KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        // cases are KeyCode ordinals
        switch (key.ordinal()) {
            // Ordinal 12 pops the parent manager's back stack, leaving this screen.
            case 12:
                getParentFragmentManager().popBackStack();
                return true;
            // Ordinals 13 and 14 move the scroll view one arrow step up or down.
            case 13:
                if (scrollView == null) {
                    KotlinHelpers.throwUninitializedPropertyAccess("scrollView");
                }
                scrollView.arrowScroll(View.FOCUS_UP);
                return true;
            case 14:
                if (scrollView == null) {
                    KotlinHelpers.throwUninitializedPropertyAccess("scrollView");
                }
                scrollView.arrowScroll(View.FOCUS_DOWN);
                return true;
            case 15:
                // Ordinal 15 offers reply_sms and delete. The listener is built from 4 and this
                // fragment, where CallLogFragment uses 3.
                DialerController.showActions(
                        new DialerAction[]{DialerAction.reply_sms, DialerAction.delete}, 0,
                        new ActionListener(4, this));
                return true;
            default:
                // Other keys return false, unhandled.
                return false;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The message must arrive in the arguments under "sms". Missing arguments or a missing key
        // fail here, before MarkSmsReadContinuation is launched.
        Bundle arguments = getArguments();
        KotlinHelpers.checkNotNull(arguments);
        Parcelable parcelable = arguments.getParcelable("sms");
        KotlinHelpers.checkNotNull(parcelable);
        sms = (SimpleMessage) parcelable;
        // Launched in lifecycleScope, so it is cancelled when the fragment is destroyed.
        KotlinHelpers.launch(KotlinHelpers.lifecycleScope(this), null, 0, new MarkSmsReadContinuation(this, null), 3);
    }

    public static final int initialIndex = 0;

    /**
     * Throws if called before onCreate has read the message from the arguments.
     */
    public final SimpleMessage getSms() {
        SimpleMessage value = sms;
        if (value == null) {
            KotlinHelpers.throwUninitializedPropertyAccess("sms");
        }
        return value;
    }
}
