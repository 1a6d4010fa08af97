/*
 * Suspends while collecting the tint flow, forwarding each value to a new StateFlowCollector with
 * argument 1.
 */
package app.dialer.ui

import app.dialer.DialerController
import com.torrerio.nokiadialer.ui.PhoneFragment

internal suspend fun PhoneFragment.collectTint() {
    run {
        DialerController.tinted.collect {
            StateFlowCollector(this@collectTint, 1).emit(it)
        }
    }
}
