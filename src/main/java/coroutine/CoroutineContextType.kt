/*
 * Interfaces shaped like Kotlin's coroutine context, in which each element is a single-entry
 * context, plus a fold step that builds a comma-separated description.
 */
package coroutine

interface ContextKeyType

interface CoroutineContextType {
    operator fun get(key: ContextKeyType): CoroutineContextElement?

    fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R

    operator fun plus(context: CoroutineContextType): CoroutineContextType

    fun minusKey(key: ContextKeyType): CoroutineContextType
}

interface CoroutineContextElement : CoroutineContextType {
    val key: ContextKeyType
}

interface InterceptorElement : CoroutineContextElement

/**
 * Appends one element after a comma: acc "[a" with element b gives "[a, b".
 */
internal fun concatenateStrings(acc: String, e: CoroutineContextElement) = "$acc, $e"
