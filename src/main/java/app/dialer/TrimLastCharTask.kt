/*
 * Drops the last character of inputText; empty text stays empty.
 */
package app.dialer

internal suspend fun TrimLastCharTask(owner: CallViewModel) {
    val text: String = owner.inputText.value
    val newText = if (text.isEmpty()) "" else text.substring(0, text.length - 1)
    owner.inputText.emit(newText)
}
