/*
 * Runs SmsStoreTask whenever MenuFragment2 is started, cancels it on stop, and runs it again on
 * the next start.
 */
package app.call2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class SmsStartedTask(private val owner: MenuFragment2) {
    suspend fun run() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { SmsStoreTask(owner).run() }
    }
}
