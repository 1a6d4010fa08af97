/*
 * Moves homeState to the previous MainScreen value in declaration order, skipping menu and
 * wrapping from first to last.
 */
package app.dialer

import app.callbacks.MainScreen

internal suspend fun previousMenuCoroutine(
    viewModel: KeyViewModel
) {
    with(viewModel) {
        val current = homeState.value
        val excluded = arrayOf(MainScreen.menu)
        val values = MainScreen.values()
        var index = current.ordinal - 1
        // Ordinal 0 gives -1, which becomes size - 1, the last value.
        if (index < 0) {
            index += values.size
        }
        // step backwards, wrapping around, until a non-excluded screen is found
        while (true) {
            index %= values.size
            if (values[index] !in excluded) {
                break
            }
            // Decrementing past 0 wraps the same way, so the index stays in range.
            if (--index < 0) {
                index += values.size
            }
        }
        homeState.emit(values[index])
    }
}
