/*
 * Call phases in the app's terms; toCallState never yields idle.
 */
package app.flow.emitter;

/** Ordinals 0-4 follow android.telecom.Call.STATE_NEW..STATE_ACTIVE. */
public enum CallState {
    unkonnw, dialing, ringing, holding, active, call_end, idle
}
