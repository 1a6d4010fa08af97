/*
 * Clears the view model's input text by emitting an empty string.
 */
package app.dialer

class ResetDisplay(private val viewModel: CallViewModel) {
    suspend fun reset() {
        viewModel.inputText.emit("")
    }
}
