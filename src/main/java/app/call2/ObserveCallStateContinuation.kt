package app.call2

/** Collects the mute state with a collector bound to this fragment. */
suspend fun MainFragment.__observeCallState() {
    // Suspends here until the mute flow completes or the coroutine is cancelled.
    viewModel.muteState.collect(ViewStateCollector(1, this))
}
