package app.call

import app.flow.emitter.CallMonitor
import app.flow.emitter.CallState

private suspend fun callEndCoroutine() {
    with(CallMonitor) {
        // Every collector of callStateFlow receives call_end from this emit.
        callStateFlow.emit(CallState.call_end)
    }
}
