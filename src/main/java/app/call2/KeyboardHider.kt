/*
 * Marks the message as sending, then hides the soft keyboard. It also clears focus from the
 * focused view and notifies MainActivity.
 */
package app.call2

import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.torrerio.nokiadialer.MainActivity

class KeyboardHider(private val owner: SmsComposeFragment) {
    suspend fun run() {
        owner.sendState.emit(SendState.sending)
        // After the emit, nothing else happens when the fragment has no activity or no view has
        // focus. The host must be MainActivity, or the cast throws.
        owner.activity?.let {
            val currentFocus = it.currentFocus
            if (currentFocus != null) {
                ContextCompat.getSystemService(owner.requireContext(), InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(
                        currentFocus.windowToken,
                        0
                    )
                currentFocus.clearFocus()
                (owner.activity as MainActivity).onKeyboardHidden()
            }
        }
    }
}
