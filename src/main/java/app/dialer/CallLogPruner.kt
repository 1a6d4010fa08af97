/*
 * Removes messages matching CallIdPredicate for the cutoff and re-emits the filtered copy.
 */
package app.dialer

internal suspend fun CallLogPruner(cutoffMillis: Long) {
    val list = DialerController.messages.value.toMutableList()
    list.removeIf(CallIdPredicate(cutoffMillis))
    DialerController.messages.emit(list)
}
