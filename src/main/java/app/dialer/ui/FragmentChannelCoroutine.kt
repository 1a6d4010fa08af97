package app.dialer.ui

import app.dialer.DialerController
import com.torrerio.nokiadialer.ui.PhoneFragment

internal suspend fun PhoneFragment.fragmentChannelCoroutine() {
    run {
        DialerController.stateFlow.collect {
            StateFlowCollector(this@fragmentChannelCoroutine, 0).emit(it)
        }
    }
}
