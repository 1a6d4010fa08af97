/*
 * Publishes the call-end state to the shared call-state flow for its collectors.
 */
package app.call

import app.flow.emitter.CallMonitor
import app.flow.emitter.CallState

internal suspend fun callEndCoroutine() {
        CallMonitor.callStateFlow.emit(CallState.call_end)
}
