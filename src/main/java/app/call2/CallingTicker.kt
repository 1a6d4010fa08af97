/*
 * Keeps the call display current while the fragment is resumed. Every 100 ms it writes the calling
 * label, the number and the formatted duration from CallMonitor into the fragment's content view,
 * and it stops once the call is no longer off-hook.
 */
package app.call2

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.emitter.CallMonitor
import com.torrerio.nokiadialer.R
import android.widget.TextView
import kotlinx.coroutines.delay

internal class CallingTicker(private val context: Context, private val owner: MainFragment) {
    suspend fun run() = owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        while (true) {
            delay(100L)
            if (!CallMonitor.isOffhook()) {
                updateCallingText(context, owner)
                // The update just above shows the final duration. Returning ends only this round:
                // repeatOnLifecycle starts the block again on the next resume.
                return@repeatOnLifecycle
            }
            updateCallingText(context, owner)
        }
    }

    companion object {
        /**
         * The text has three lines: label, number, duration. The content view must be a TextView,
         * or the cast throws.
         */
        @JvmStatic
        fun updateCallingText(context: Context, fragment: MainFragment) {
            Log.d("wolf", "ticker ...")
            (fragment.contentLayout.content as TextView).text =
                "${context.getString(R.string.calling)}\n${CallMonitor.getPhoneNumber()}\n${CallMonitor.formatDuration()}"
        }
    }
}
