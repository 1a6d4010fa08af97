package app.call2

internal class SmsStoreTask(private val owner: MenuFragment2) {
    /**
     * Rebinds the menu for each homeState value from the view model.
     */
    suspend fun run() = owner.viewModel.homeState.collect { owner.bindHomeState(it) }
}
