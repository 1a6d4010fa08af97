/*
 * Each time the fragment reaches STARTED, shows resumed in the status text and sets the weights of
 * the status text and list.
 */
package app.dialer.ui

import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torrerio.nokiadialer.ui.PhoneFragment

private suspend fun PhoneFragment.fragmentLifecycleCoroutine() {
    // The block reruns on every entry to STARTED and is cancelled below it; this call suspends
    // until the lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // With a null binding nothing changes.
        binding?.let {
            it.statusTextView.text = "resumed"
            it.statusTextView.updateLayoutParams<LinearLayout.LayoutParams> {
                // Weights 1.8 and 8.2 give an 18:82 split of the space they share by weight.
                weight = 1.8f
            }
            it.recyclerView.updateLayoutParams<LinearLayout.LayoutParams> {
                weight = 8.2f
            }
        }
    }
}
