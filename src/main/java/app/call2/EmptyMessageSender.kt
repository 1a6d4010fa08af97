/*
 * Publishes send_failed_empty_msg on sendState for status collectors to show.
 */
package app.call2

class EmptyMessageSender(private val owner: SmsComposeFragment) {
    suspend fun run() = owner.sendState.emit(SendState.send_failed_empty_msg)
}
