package app.call2

/** Shows the input text in the content view while no call is in progress. */
suspend fun MainFragment.__observeCallError() {
    val model = viewModel
    // Each value must be a String, or the collector throws a cast error.
    model.inputText.collect(CallFlowCollector(0, model, this))
}
