package app.call2

import android.content.Context
import app.flow.emitter.CallMonitor

/** Collects the call state with a collector bound to [context] and this fragment. */
suspend fun MainFragment.__showCallScreen(context: Context) {
    // Suspends here until the call state flow completes or the coroutine is cancelled.
    CallMonitor.callStateFlow.collect(FragmentContextCollector(context, this))
}
