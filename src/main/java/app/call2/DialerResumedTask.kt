package app.call2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class DialerResumedTask(private val owner: SmsComposeFragment) {
    suspend fun run() {
        // runOnResume is cancelled on pause and rerun on each resume.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { owner.runOnResume() }
    }
}
