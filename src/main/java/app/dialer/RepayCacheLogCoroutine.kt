package app.dialer

import android.util.Log

private suspend fun repayCacheLogCoroutine() {
    with(DialerController) {
        Log.d("wolf", "current repay cache: ${readOnlyState.value}")
        // Only the first cached entry is emitted; first() throws when the cache is empty.
        stateFlow.emit(readOnlyState.value.first())
    }
}
