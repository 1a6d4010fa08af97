/*
 * Small coroutine bodies that an AboutFragment launches to change its shared state. Two set the
 * busy flag, and two emit a direction on scrollEvents: true for down and false for up.
 */
package app.call2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class HideOptionsJob(private val owner: AboutFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A state flow ignores a write of the value it already holds, so collectors see no change
        // when busy is already false.
        owner.busy.value = false
    }
}

internal class ShowOptionsJob(private val owner: AboutFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.busy.value = true
    }
}

// emit waits for the collector: the flow has no buffer, so tryEmit would drop the value.
internal class ScrollUpJob(private val owner: AboutFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.scrollEvents.emit(false)
}

internal class ScrollDownJob(private val owner: AboutFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.scrollEvents.emit(true)
}
