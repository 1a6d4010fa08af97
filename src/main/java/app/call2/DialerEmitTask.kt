/*
 * Collects contentState into StatusTextCollector tagged 1, ending only on cancellation.
 */
package app.call2

class DialerEmitTask(private val owner: SmsComposeFragment) {
    suspend fun run(): Nothing = owner.contentState.collect(StatusTextCollector(owner, 1))
}
