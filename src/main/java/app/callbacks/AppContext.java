/*
 * Gives static access to the single App instance, failing loudly if it has not been set yet. It
 * also maps android.telecom.Call state numbers onto CallState.
 */
package app.callbacks;

import android.telecom.Call;

import com.torrerio.nokiadialer.App;

import app.flow.emitter.CallState;
import kotlin.UninitializedPropertyAccessException;

/** The application instance, and telecom call states in the app's terms. */
public final class AppContext {

    public static App getApp() {
        if (App.instance == null) {
            // This is the same exception Kotlin raises for an unset lateinit, so callers see one
            // error type either way.
            throw new UninitializedPropertyAccessException("app");
        }
        return App.instance;
    }

    public static App get() {
        return getApp();
    }

    public static App getContext() {
        return getApp();
    }

    public static App getApplication() {
        return getApp();
    }

    /**
     * Several telecom states share one CallState: connecting and account selection count as
     * dialing, and disconnecting counts as call_end. Unknown numbers map to unkonnw.
     */
    public static CallState toCallState(int state) {
        switch (state) {
            case Call.STATE_NEW: return CallState.unkonnw;
            case Call.STATE_DIALING:
            case Call.STATE_CONNECTING:
            case Call.STATE_SELECT_PHONE_ACCOUNT: return CallState.dialing;
            case Call.STATE_RINGING:
            case Call.STATE_SIMULATED_RINGING: return CallState.ringing;
            case Call.STATE_HOLDING: return CallState.holding;
            case Call.STATE_ACTIVE: return CallState.active;
            case Call.STATE_DISCONNECTED:
            case Call.STATE_DISCONNECTING: return CallState.call_end;
            default: return CallState.unkonnw;
        }
    }
}
