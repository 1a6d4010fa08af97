/*
 * Logs the replay cache of readOnlyState, then re-emits its oldest entry on stateFlow.
 */
package app.dialer

import android.util.Log

internal suspend fun replayPreviousScreen() {
    run {
        Log.d("wolf", "current replay cache: ${DialerController.readOnlyState.replayCache}")
        // first() throws if the replay cache is empty.
        DialerController.stateFlow.emit(DialerController.readOnlyState.replayCache.first())
    }
}
