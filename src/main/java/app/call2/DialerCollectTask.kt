/*
 * Collects phoneState into StatusTextCollector tagged 0, ending only on cancellation.
 */
package app.call2

class DialerCollectTask(private val owner: SmsComposeFragment) {
    suspend fun run(): Nothing = owner.phoneState.collect(StatusTextCollector(owner, 0))
}
