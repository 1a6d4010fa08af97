/*
 * Collects flow values for SmsComposeFragment and routes them by kind: kind 0 writes a String into
 * phoneField, kind 1 writes one into the content field, and any other kind treats the value as a
 * SendState and updates the compose screen. For a SendState it switches between the editing layout
 * and the hint container, then picks the hint text and the middle soft-key label from the state's
 * ordinal. Each view is read from the owner on every emission and throws through
 * throwUninitialized if not yet assigned.
 */
package app.call2;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrerio.nokiadialer.R;

import kotlin.coroutines.Continuation;
import helpers.KotlinHelpers;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class StatusTextCollector implements FlowCollector {
    public final SmsComposeFragment owner;
    /**
     * 0 and 1 expect String values and other values expect SendState; a mismatch fails the cast in
     * emit.
     */
    public final int kind;

    public StatusTextCollector(SmsComposeFragment smsComposeFragment, int i) {
        this.kind = i;
        this.owner = smsComposeFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                showText((String) obj);
                return Unit.INSTANCE;
            case 1:
                showText((String) obj);
                return Unit.INSTANCE;
            default:
                SendState sendState = (SendState) obj;
                KotlinHelpers.checkNotNullParameter("sms state update: " + sendState, "msg");
                Log.d("wolf", "sms state update: " + sendState);
                SmsComposeFragment smsComposeFragment = owner;
                FrameLayout tipLayout = smsComposeFragment.hintContainer;
                if (tipLayout == null) {
                    KotlinHelpers.throwUninitialized("tipLayout");
                    throw null;
                }
                SendState sendState2 = SendState.edit;
                // Only SendState.edit shows the editing layout; every other state hides it and
                // shows the hint container instead, so the two never show together.
                KotlinHelpers.setVisible(tipLayout, sendState != sendState2);
                View editingLayout = smsComposeFragment.rootLayout;
                if (editingLayout == null) {
                    KotlinHelpers.throwUninitialized("editingLayout");
                    throw null;
                }
                KotlinHelpers.setVisible(editingLayout, sendState == sendState2);
                TextView textView = smsComposeFragment.bottomLabel;
                if (textView == null) {
                    KotlinHelpers.throwUninitialized("tv_tip");
                    throw null;
                }
                // -1 表示显示空文本
                int i = -1;
                // Ordinals 1 to 4 each pick a message and any other ordinal keeps -1, which
                // becomes an empty string; for example ordinal 3 shows sms_send_failed.
                switch (sendState.ordinal()) {
                    case 1:
                        i = R.string.sms_send_ing;
                        break;
                    case 2:
                        i = R.string.sms_send_success;
                        break;
                    case 3:
                        i = R.string.sms_send_failed;
                        break;
                    case 4:
                        i = R.string.sms_send_failed_empty_msg;
                        break;
                }
                textView.setText(i == -1 ? "" : smsComposeFragment.getString(i));
                SoftKeyLayout contentLayout = smsComposeFragment.buttonBar;
                if (contentLayout == null) {
                    KotlinHelpers.throwUninitialized("contentLayout");
                    throw null;
                }
                TextView tvMiddle = contentLayout.getTv_middle();
                // Middle key: ordinal 0 gives send, 1 an empty label, 2 to 4 give back, so ordinal
                // 3 pairs the failed message with back. Any ordinal above 4 throws
                // NoWhenBranchMatchedException.
                switch (sendState.ordinal()) {
                    case 0:
                        i = R.string.send;
                        break;
                    case 1:
                        i = -1;
                        break;
                    case 2:
                    case 3:
                    case 4:
                        i = R.string.back;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                tvMiddle.setText(i == -1 ? "" : smsComposeFragment.getString(i));
                return Unit.INSTANCE;
        }
    }

    /**
     * Writes str into phoneField for kind 0 and into getContentField() for any other kind; emit
     * calls it only for kinds 0 and 1.
     */
    public final Object showText(String str) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                final String str2 = str;
                TextView textView = owner.phoneField;
                if (textView != null) {
                    textView.setText(str2);
                    return unit;
                }
                KotlinHelpers.throwUninitialized("tv_phone");
                throw null;
            default:
                final String str3 = str;
                owner.getContentField().setText(str3);
                return unit;
        }
    }
}
