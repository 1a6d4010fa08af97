/*
 * Tracks the one telecom call the app is handling and exposes its state, elapsed time and number
 * through static members. setCurrentCall moves the shared CallStateCallback from the previous call
 * to the new one, logs the new call's mapped state and hands it to StateEmitTask in a new
 * coroutine; later state changes arrive through that callback. callStateFlow holds the latest
 * CallState, and formatDuration and isOffhook read it. INSTANCE holds no state of its own.
 */
package app.flow.emitter;

import android.net.Uri;
import android.os.Build;
import android.telecom.Call;
import android.util.Log;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.callbacks.AppContext;
import helpers.KotlinHelpers;
import kotlin.text.StringsKt;
import util.result.SafeLazy;

public final class CallMonitor {
    public static final CallMonitor INSTANCE = new CallMonitor();
    /**
     * Starts at CallState.unkonnw and keeps that value until a state is written into the flow.
     */
    public static final MutableStateFlow<CallState> callStateFlow = KotlinHelpers.mutableStateFlow(CallState.unkonnw);
    /**
     * Refreshed by every formatDuration call made while the state is not call_end, then left as
     * is, so the shown duration stops growing once the call ends.
     */
    public static long callEndTime = 0;
    public static final CallStateCallback callListener = new CallStateCallback();
    public static final SafeLazy timeFormatter;
    public static Call currentCall;

    static {
        // Reading the lazy value here creates the HH:mm:ss formatter once, so its zone can be set
        // before any call to formatDuration.
        timeFormatter = new SafeLazy(StatusProvider.TIME_FORMATTER);
        ((SimpleDateFormat) timeFormatter.getValue()).setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static String formatDuration() {
        Call call = currentCall;
        if (call != null) {
            long endTime;
            // Example: connected at 10,000 ms and last read live at 75,000 ms, so callEndTime is
            // 75,000; after call_end the result stays 65,000 ms, printed as "00:01:05".
            if (callStateFlow.getValue() == CallState.call_end) {
                endTime = callEndTime;
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                endTime = currentTimeMillis;
                callEndTime = currentTimeMillis;
            }
            // The formatter is in UTC, so the elapsed time prints as a duration (HH wraps at 24 hours).
            // Before the call connects the connect time is 0 and the duration is 0.
            long connectTime = call.getDetails().getConnectTimeMillis();
            long time = connectTime == 0 ? 0 : endTime - connectTime;
            String format = ((SimpleDateFormat) timeFormatter.getValue()).format(Long.valueOf(time));
            KotlinHelpers.checkExpressionNotNull(format, "timeFormat.format( endTi\u2026illis - 8 * 60 * 60*1000)");
            return format;
        }
        // With no current call the result is an empty string, not "00:00:00".
        return "";
    }

    public static void setCurrentCall(Call call) {
        Call call2 = currentCall;
        CallStateCallback callStateCallback = callListener;
        // The old call is unregistered first, so a replaced call no longer triggers state updates
        // through the shared listener.
        if (call2 != null) {
            call2.unregisterCallback(callStateCallback);
        }
        // null clears the current call, so a finished call is no longer reported.
        currentCall = call;
        if (call != null) {
            call.registerCallback(callStateCallback);
            // From API 31 the state is read from the call details; older platforms read it from
            // the call itself.
            int state = Build.VERSION.SDK_INT >= 31 ? call.getDetails().getState() : call.getState();
            CallState it = AppContext.toCallState(state);
            String str = "state: " + it;
            KotlinHelpers.checkParameterNotNull(str, "msg");
            Log.d("wolf", str);
            // The callback reports only later changes, so the state the call already has is
            // emitted here.
            KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0, (s, c) -> StateEmitTaskKt.StateEmitTask(it, c), 3);
        }
    }

    /** A call is off hook while it is dialing, active or holding. */
    public static boolean isOffhook() {
        CallState state = callStateFlow.getValue();
        // The currentCall check means a state left in the flow after the call was cleared does not
        // count as off hook.
        return currentCall != null && (state == CallState.dialing || state == CallState.active || state == CallState.holding);
    }

    /** Returns the number of the current call, without the "tel:" prefix and URL-decoded. */
    public static String getPhoneNumber() {
        try {
            Call call = currentCall;
            Call.Details details;
            Uri handle;
            if (call != null && (details = call.getDetails()) != null) {
                handle = details.getHandle();
            } else {
                handle = null;
            }
            // A handle without "tel:" is decoded whole; for example "tel:%2B123" becomes "+123".
            return handle == null ? "" : URLDecoder.decode(StringsKt.substringAfter(handle.toString(), "tel:", handle.toString()), "UTF-8");
        } catch (Throwable thrown) {
            // This passes on the checked UnsupportedEncodingException from decode without
            // declaring it.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The type parameter is erased, so the cast has no effect and the original throwable
        // propagates; the RuntimeException return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
