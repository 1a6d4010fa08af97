/*
 * Publishes the given CallState on CallMonitor's shared callStateFlow.
 */
package app.flow.emitter

internal suspend fun StateEmitTask(owner: CallState) {
    CallMonitor.callStateFlow.emit(owner)
}
