/*
 * Moves homeState to the next MainScreen value in declaration order, skipping menu and wrapping
 * from last to first.
 */
package app.dialer

import app.callbacks.MainScreen

internal suspend fun nextMenuCoroutine(
    viewModel: KeyViewModel
) {
    with(viewModel) {
        val current = homeState.value
        val excluded = arrayOf(MainScreen.menu)
        val values = MainScreen.values()
        var index = current.ordinal + 1
        // step forwards, wrapping around, until a non-excluded screen is found
        while (true) {
            // With four values and current ordinal 3, index 4 becomes 0.
            index %= values.size
            // At least one value besides menu must exist, or this loop never ends.
            if (values[index] !in excluded) {
                break
            }
            index++
        }
        homeState.emit(values[index])
    }
}
