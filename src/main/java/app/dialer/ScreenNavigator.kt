/*
 * Emits the target screen, fixed at construction, to DialerController's state flow whenever
 * navigate runs.
 */
package app.dialer

import app.callbacks.MainScreen

class ScreenNavigator(private val target: MainScreen) {
    suspend fun navigate() {
        DialerController.stateFlow.emit(target)
    }
}
