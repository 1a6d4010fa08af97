/*
 * Suspends while collecting stateFlow and forwards each value to a new StateFlowCollector for this
 * fragment.
 */
package app.dialer.ui

import app.dialer.DialerController
import com.torrerio.nokiadialer.ui.PhoneFragment

internal suspend fun PhoneFragment.collectScreenState() {
    run {
        DialerController.stateFlow.collect {
            // A fresh collector with argument 0 is built for every value.
            StateFlowCollector(this@collectScreenState, 0).emit(it)
        }
    }
}
