package app.call2

import android.content.Context

/** Collects the view model's route state with a collector bound to this fragment and [context]. */
suspend fun MainFragment.__startCall(context: Context) {
    // Suspends here until the route flow completes or the calling coroutine is cancelled.
    viewModel.routeState.collect(FragmentContextCollector(this, context))
}
