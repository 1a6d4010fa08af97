/*
 * Receives state changes for the call registered by CallMonitor.setCurrentCall, maps each platform
 * state code to a CallState, logs it under the "wolf" tag and hands it to StateEmitTaskAlt in a
 * new coroutine.
 */
package app.flow.emitter;

import android.telecom.Call;
import android.util.Log;

import app.callbacks.AppContext;
import helpers.KotlinHelpers;

public final class CallStateCallback extends Call.Callback {
    @Override
    public final void onStateChanged(Call call, int state) {
        KotlinHelpers.checkParameterNotNull(call, "call");
        CallState it = AppContext.toCallState(state);
        String str = "state: " + it;
        KotlinHelpers.checkParameterNotNull(str, "msg");
        Log.d("wolf", str);
        KotlinHelpers.launch(KotlinHelpers.createScope(), null, 0, (s, c) -> StateEmitTaskAltKt.StateEmitTaskAlt(it, c), 3);
    }
}
