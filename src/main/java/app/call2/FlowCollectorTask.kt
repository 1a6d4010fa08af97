/*
 * Feeds each scrollEvents value to ScrollCollector tagged 0 until cancelled.
 */
package app.call2

internal class FlowCollectorTask(private val owner: AboutFragment) {
    suspend fun run(): Nothing = owner.scrollEvents.collect(ScrollCollector(owner, 0))
}
