package app.call2

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun AboutFragment.launchOnStart() = coroutineScope {
    launch { FlowCollectorTask(this@launchOnStart).run() }
    launch { FlowEmitTask(this@launchOnStart).run() }
}
