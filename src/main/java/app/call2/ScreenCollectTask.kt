/*
 * Hands each busyState value to ViewStateCollector tagged 0 until cancelled.
 */
package app.call2

internal class ScreenCollectTask(private val owner: ContactListFragment) {
    suspend fun run(): Nothing = owner.busyState.collect(ViewStateCollector(0, owner))
}
