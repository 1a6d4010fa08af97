package app.call2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class DialerStartedTask(private val owner: AboutFragment) {
    suspend fun run() {
        // The tasks that ScrollLaunchCoroutine launches are cancelled on stop and rerun on each start.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, ScrollLaunchCoroutine(owner, null) as suspend CoroutineScope.() -> Unit)
    }
}
