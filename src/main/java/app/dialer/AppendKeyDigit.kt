/*
 * Emits the view model's input text with the pressed key's character, looked up by ordinal,
 * appended.
 */
package app.dialer

import app.flow.emitter.KeyCode

class AppendKeyDigit(private val viewModel: CallViewModel, private val key: KeyCode) {
    suspend fun append() {
        viewModel.inputText.emit(viewModel.inputText.value + KeyCode.chars[key.ordinal])
    }
}
