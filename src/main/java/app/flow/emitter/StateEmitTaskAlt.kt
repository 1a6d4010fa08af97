/*
 * Same as StateEmitTask: emits the given CallState to callStateFlow.
 */
package app.flow.emitter

internal suspend fun StateEmitTaskAlt(owner: CallState) {
    CallMonitor.callStateFlow.emit(owner)
}
