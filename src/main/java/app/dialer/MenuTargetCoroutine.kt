/*
 * Leaves the current home screen for the menu: it passes the screen to the controller, posts it
 * with a from-menu flag on the event channel, then emits menu on a flow picked by that screen.
 */
package app.dialer

import app.callbacks.MainScreen

internal suspend fun menuTargetCoroutine(
    viewModel: KeyViewModel
) {
    with(viewModel) {
        DialerController.switchState(homeState.value)
        val prevHomeState = homeState.value
        // trySend does not suspend, so a full or closed channel drops this event.
        DialerController.eventFlow.trySend(
            mapOf(
                "state" to prevHomeState,
                "from_menu" to true
            )
        )
        // Any other screen, menu included, emits nothing.
        when (homeState.value) {
            MainScreen.call_record -> {
                DialerController.fragmentState.emit(MainScreen.menu)
            }

            MainScreen.dialer -> {
                DialerController.selectionState.emit(MainScreen.menu)
            }

            MainScreen.contacts -> {
                DialerController.keypadState.emit(MainScreen.menu)
            }

            else -> {}
        }
    }
}
