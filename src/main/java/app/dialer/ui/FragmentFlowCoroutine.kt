package app.dialer.ui

import app.dialer.DialerController
import com.torrerio.nokiadialer.ui.PhoneFragment

private suspend fun PhoneFragment.fragmentFlowCoroutine() {
    with(DialerController) {
        tinted.collect {
            // The labelled this passes the fragment; a plain this here would be DialerController.
            it.gotoViewPageItem(this@fragmentFlowCoroutine)
        }
    }
}
