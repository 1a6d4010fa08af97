package app.dialer.ui

import app.dialer.DialerController
import com.torrerio.nokiadialer.ui.PhoneFragment

internal suspend fun PhoneFragment.fragmentFlowCoroutine() {
    run {
        DialerController.tinted.collect {
            StateFlowCollector(this@fragmentFlowCoroutine, 1).emit(it)
        }
    }
}
