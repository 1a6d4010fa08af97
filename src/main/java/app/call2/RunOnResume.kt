package app.call2

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun SmsComposeFragment.runOnResume() = coroutineScope {
    launch { DialerCollectTask(this@runOnResume).run() }
    launch { DialerEmitTask(this@runOnResume).run() }
    launch { DialerEmitOnceTask(this@runOnResume).run() }
}
