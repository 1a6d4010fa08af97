/*
 * Composes and sends one text message from the keypad. The menu key reads the number and body and
 * hands them to SmsManager. The broadcast raised by the send comes back to sentReceiver, which
 * wraps it for SmsSendResultTask. phoneState and contentState carry the typed text across pauses,
 * and sendState holds the send phase; onKey checks sendState so that back and menu pop nothing
 * while it is sending. The receiver is registered in onCreate and unregistered in onDestroy, so it
 * lives exactly as long as the fragment.
 */
package app.call2;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torrerio.nokiadialer.R;

import app.flow.emitter.KeyCode;
import app.input.KeyHandler;
import app.receiver.ActivityResult;
import helpers.KotlinHelpers;
import kotlinx.coroutines.flow.MutableStateFlow;
import text.StringHelpers;

/** Writes one SMS to the number in its field, first given under "phone", and shows how sending went. */
public final class SmsComposeFragment extends Fragment implements KeyHandler {
    /**
     * The action must match both the filter in onCreate and the intent built in onKey, or the sent
     * result never reaches sentReceiver.
     */
    public static final String ACTION_SMS_SENT = "com.torrerio.nokiadialer.SMS_SENT";

    public final MutableStateFlow<String> phoneState = KotlinHelpers.mutableStateFlow("");
    public final MutableStateFlow<String> contentState = KotlinHelpers.mutableStateFlow("");
    public final MutableStateFlow<SendState> sendState = KotlinHelpers.mutableStateFlow(SendState.edit);

    public String phoneNumber = "";
    public TextView phoneField;
    public EditText contentField;
    public FrameLayout hintContainer;
    public View rootLayout;
    public TextView bottomLabel;
    public SoftKeyLayout buttonBar;
    public ActivityResult sentReceiver;

    public SmsComposeFragment() {
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public EditText getContentField() {
        return contentField;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kind 0 makes ActivityResult treat each broadcast as an SMS-sent result for this
        // fragment.
        sentReceiver = new ActivityResult(0, this);
        // Registered as not exported, so only broadcasts from this app reach it; to match, onKey
        // makes the sent intent explicit to this package.
        ContextCompat.registerReceiver(requireContext(), sentReceiver, new IntentFilter(ACTION_SMS_SENT),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0,
                (s, c) -> LoadPhoneNumberContinuationKt.__loadPhoneNumber(this, c), 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_sms_send, container, false);
        phoneField = view.findViewById(R.id.tv_phone);
        contentField = view.findViewById(R.id.et_content);
        hintContainer = view.findViewById(R.id.tipLayout);
        rootLayout = view.findViewById(R.id.editingLayout);
        bottomLabel = view.findViewById(R.id.tv_tip);
        contentField.addTextChangedListener(new LengthFilterWatcher(contentField, 0));
        // buttonBar is given the inflated view and is returned as the root in its place; its left
        // label becomes Back.
        buttonBar = new SoftKeyLayout(requireContext(), view, false);
        buttonBar.getTv_left().setText(getString(R.string.back));
        return buttonBar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0,
                (s, c) -> new DialerResumedTask(this).run(c), 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver never outlives the fragment.
        requireContext().unregisterReceiver(sentReceiver);
    }

    /** Keeps the states in step with what was typed, so that the next resume writes it back. */
    @Override
    public void onPause() {
        super.onPause();
        phoneState.setValue(phoneField.getText().toString());
        contentState.setValue(contentField.getText().toString());
    }

    @Override
    public boolean onKey(KeyCode key) {
        if (key == KeyCode.key_call) {
            // The sent result is stored by this fragment's receiver, so back waits for it.
            if (sendState.getValue() != SendState.sending) {
                getParentFragmentManager().popBackStack();
            }
            return true;
        }
        if (key != KeyCode.key_menu) {
            // Digit keys return false and so stay unhandled; up and down are consumed with no
            // effect.
            return key == KeyCode.key_up || key == KeyCode.key_down;
        }
        if (sendState.getValue() == SendState.edit) {
            String body = contentField.getText().toString();
            // The number sent is stripName applied to the field's shown text; an empty result
            // fails the send at once without calling SmsManager.
            phoneNumber = StringHelpers.stripName(phoneField.getText().toString());
            // The body is checked before the number, so a blank message goes to EmptyMessageSender
            // even when the number is blank too.
            if (body.isEmpty()) {
                KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0,
                        (s, c) -> new EmptyMessageSender(this).run(c), 3);
            } else if (phoneNumber.isEmpty()) {
                sendState.setValue(SendState.send_failed);
            } else {
                KotlinHelpers.launch(KotlinHelpers.getLifecycleScope(this), null, 0,
                        (s, c) -> new KeyboardHider(this).run(c), 3);
                Intent sent = new Intent(ACTION_SMS_SENT).setPackage(requireContext().getPackageName());
                // The sent broadcast carries SmsManager's result code, which ActivityResult reads
                // through getResultCode. Android requires every PendingIntent to declare its
                // mutability, and this one needs no changes.
                PendingIntent sentIntent = PendingIntent.getBroadcast(requireContext(), 0, sent,
                        PendingIntent.FLAG_IMMUTABLE);
                // No delivery-report intent is passed, so only the sent outcome comes back.
                SmsManager.getDefault().sendTextMessage(phoneNumber, null, body, sentIntent, null);
            }
        } else if (sendState.getValue() != SendState.sending) {
            // Outside editing, and when not sending, menu acts like back and pops this fragment.
            getParentFragmentManager().popBackStack();
        }
        return true;
    }
}
