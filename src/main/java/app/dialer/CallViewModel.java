/*
 * Turns key presses into actions on the current telephony call, or into edits of the typed number
 * when there is no call. The ordinal of CallMonitor's call state picks the branch. State 1 only
 * hangs up. State 2 answers or rejects. States 3 and 4 send DTMF tones, toggle the speaker or hang
 * up. With no call, or in any other state, keys edit inputText, dial it, or go back a screen.
 * Every path returns true, so this handler always consumes the key. Edits and screen resets run as
 * coroutines on viewModelScope.
 */
package app.dialer;

import android.app.Application;
import android.telecom.Call;

import androidx.lifecycle.AndroidViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import helpers.KotlinHelpers;
import app.input.KeyHandler;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.flow.emitter.CallMonitor;
import app.flow.emitter.CallState;
import app.flow.emitter.KeyCode;

public final class CallViewModel extends AndroidViewModel implements KeyHandler {
    public final Application application;
    /**
     * Starts as false. It is not written anywhere in this class.
     */
    public final MutableStateFlow<Boolean> muteState;
    /**
     * Starts as 0. It is not written anywhere in this class.
     */
    public final MutableStateFlow<Integer> routeState;
    /**
     * The typed number. It starts empty, is edited by the coroutines launched below, and is read
     * when dialing.
     */
    public final MutableStateFlow<String> inputText;
    public Job job;
    public final CallMonitor callManager;

    public CallViewModel(Application app) {
        super(app);

        KotlinHelpers.checkNotNullParameter(app, "app");
        application = app;
        inputText = KotlinHelpers.mutableStateFlow("");

        callManager=CallMonitor.INSTANCE;
        muteState = KotlinHelpers.mutableStateFlow(Boolean.FALSE);

        routeState = KotlinHelpers.mutableStateFlow(0);
    }

    /**
     * @description 按键回调
     * */
    @Override
    public boolean onKey(KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        this.callManager.getClass();
        Call call = CallMonitor.currentCall;
        if (call != null) {
            KotlinHelpers.checkNotNull(call);
            // Read once, so one key press acts on a single snapshot of the call state.
            int stateOrdinal = CallMonitor.callStateFlow.getValue().ordinal();
            if (stateOrdinal == 1) {
                // KeyTypeMap maps only ordinal 12 to case 1. That key disconnects the call rather
                // than rejecting it. Every other key is swallowed.
                switch (KeyTypeMap.$SwitchMap$app$flow$emitter$KeyCode[key.ordinal()]) {
                    case 1:
                        endCall(call, false);
                        break;
                    default:
                        break;
                }
                return true;
            }
            if (stateOrdinal == 2) {
                int keyOrdinal = key.ordinal();
                // Ordinal 12 rejects the incoming call. Ordinal 15 answers it with video state 0,
                // which means audio only. Other keys do nothing but are still consumed.
                if (keyOrdinal != 12) {
                    if (keyOrdinal == 15) {
                        call.answer(0);
                    }
                } else {
                    endCall(call, true);
                }
                return true;
            }
            if (stateOrdinal == 3 || stateOrdinal == 4) {
                // 电话中按键操作
                if (key.compareTo(KeyCode.key_shap) <= 0) {
                    call.playDtmfTone(KeyCode.dtmfChars[key.ordinal()]);
                    call.stopDtmfTone();
                    return true;
                }
                int keyOrdinal = key.ordinal();
                // During the call, ordinal 12 disconnects and ordinal 15 toggles the speaker in a
                // coroutine. Other non-dialpad keys are swallowed.
                if (keyOrdinal != 12) {
                    if (keyOrdinal == 15) {
                        KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, (s, c) -> new SpeakerToggler(this).toggle(c), 3);
                    }
                } else {
                    endCall(call, false);
                }
                return true;
            }
        }

        // keys without an active call
        CoroutineScope scope;
        Function2<CoroutineScope, Continuation<? super Unit>, Object> task;
        switch (key.ordinal()) {
            // Back with no call: the controller replays the previous screen, and the display is
            // reset.
            case 12: {
                DialerController dialerController = DialerController.instance;
                DialerController.refresh();
                KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, (s, c) -> new ResetDisplay(this).reset(c), 3);
                return true;
            }
            // Ordinals 13 and 14 do the same thing: they remove the last typed character.
            case 13:
                scope = KotlinHelpers.viewModelScope(this);
                task = (s, c) -> TrimLastCharTaskKt.TrimLastCharTask(this, c);
                break;
            case 14:
                scope = KotlinHelpers.viewModelScope(this);
                task = (s, c) -> TrimLastCharTaskKt.TrimLastCharTask(this, c);
                break;
            case 15: {
                CharSequence chars = inputText.getValue();
                // Dials only when some text has been typed. An empty or null input does nothing,
                // but the key is still consumed.
                if (!(chars == null || chars.length() == 0)) {
                    Object value = inputText.getValue();
                    KotlinHelpers.checkNotNull(value);
                    String number = (String) value;
                    KotlinHelpers.callNumber(application, number);
                }
                return true;
            }
            default: {
                // Any other key appends its digit to inputText.
                KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, (s, c) -> new AppendKeyDigit(this, key).append(c), 3);
                return true;
            }
        }
        KotlinHelpers.launch(scope, null, 0, task, 3);
        return true;
    }

    /**
     * When z is true, the incoming call is rejected without a text reply. When z is false, the
     * call is disconnected. In both cases the previous screen is replayed and the input is reset
     * asynchronously, so the method returns before either finishes.
     */
    public final void endCall(Call call, boolean z) {
        if (z) {
            call.reject(false, (String) null);
        } else {
            call.disconnect();
        }

        DialerController dialerController = DialerController.instance;
        DialerController.refresh();

        KotlinHelpers.launch(KotlinHelpers.viewModelScope(this), null, 0, (s, c) -> new ResetInput(this).reset(c), 3);
    }
}
