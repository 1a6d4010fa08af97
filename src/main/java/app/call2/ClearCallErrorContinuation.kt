package app.call2

/** Clears the view model's input text. */
suspend fun MainFragment.__clearCallError() {
    // Collectors of inputText receive an empty string, which the content view may show.
    viewModel.inputText.emit("")
}
