package app.call2

import android.view.View

internal class FlowEmitTask(private val owner: AboutFragment) {
    /**
     * true shows the options bar over the page, false shows the scroll view again.
     */
    suspend fun run(): Nothing = owner.busy.collect(ScrollCollector(owner, 1))
}
