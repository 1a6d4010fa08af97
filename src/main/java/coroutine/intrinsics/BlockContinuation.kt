/*
 * Invokes the suspend block with the receiver and returns its result directly.
 */
package coroutine.intrinsics

internal suspend fun BlockContinuation(block: SuspendBlock, receiver: Any?): Any? = block(receiver)

internal typealias SuspendBlock = suspend (Any?) -> Any?
