package app.call2

import android.view.View

internal class FlowEmitTask(private val owner: AboutFragment) {
    /**
     * Any busy value shows the progress bar, whatever it holds.
     */
    suspend fun run() = owner.busy.collect { owner.binding.pb.visibility = View.VISIBLE }
}
