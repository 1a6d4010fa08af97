/*
 * Passes each homeState value to ViewStateCollector tagged 2, never returning normally.
 */
package app.call2

internal class SmsStoreTask(private val owner: MenuFragment2) {
    suspend fun run(): Nothing = owner.viewModel.homeState.collect(ViewStateCollector(2, owner))
}
