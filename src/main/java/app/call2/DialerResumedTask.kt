package app.call2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class DialerResumedTask(private val owner: SmsComposeFragment) {
    suspend fun run() {
        // The tasks that ScreenStartupSuspend launches are cancelled on pause and rerun on each resume.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED, ScreenStartupSuspend(owner, null) as suspend CoroutineScope.() -> Unit)
    }
}
