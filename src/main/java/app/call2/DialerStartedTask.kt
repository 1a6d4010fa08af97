package app.call2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class DialerStartedTask(private val owner: AboutFragment) {
    suspend fun run() {
        // launchOnStart is cancelled on stop and rerun on each start.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { owner.launchOnStart() }
    }
}
