/*
 * Holds a coroutine context as an immutable chain, where each node pairs one element with the rest
 * of the context in left, and the innermost left is a plain element. Lookups walk from the newest
 * element toward left, while fold and toString visit elements from the innermost left outward.
 * plus and minusKey build new chains and reuse unchanged tails.
 */
package coroutine

import java.io.Serializable

internal class CombinedContext(
    private val element: CoroutineContextElement,
    private val left: CoroutineContextType
) : CoroutineContextType, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false

        // Lengths are compared first because the later loop only confirms that each element of
        // this chain is present in other, so a longer other would otherwise pass.
        var size = 1
        var tailLeft: CoroutineContextType = other
        while (tailLeft is CombinedContext) {
            size++
            tailLeft = tailLeft.left
        }

        var count = 1
        var headLeft: CoroutineContextType = this
        while (headLeft is CombinedContext) {
            count++
            headLeft = headLeft.left
        }

        if (size != count) return false

        var current: CombinedContext = this
        while (true) {
            if (other[current.element.key] != current.element) return false
            val next = current.left
            if (next is CombinedContext) {
                current = next
            } else {
                return other[(next as CoroutineContextElement).key] == next
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun get(key: ContextKeyType): CoroutineContextElement? {
        var current: CombinedContext = this
        while (true) {
            val found = current.element[key]
            if (found != null) {
                return found
            }
            val next = current.left
            if (next is CombinedContext) {
                current = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Summing hashes ignores order, which matches equals comparing by key membership rather than
     * by position.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: ContextKeyType): CoroutineContextType {
        val leftContext = element[key]
        if (leftContext != null) {
            // Returning the tail stops removal at the first match, so each key is expected at most
            // once.
            return left
        }
        val leftNext = left.minusKey(key)
        // An unchanged tail returns this to share the chain; a tail reduced to empty leaves just
        // the element.
        val next = if (leftNext === left) this else if (leftNext === EmptyContext.INSTANCE) element else CombinedContext(
            element,
            leftNext
        )
        return next
    }

    override fun plus(context: CoroutineContextType): CoroutineContextType =
        context.fold<CoroutineContextType>(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            // Each added element first removes any entry with the same key, then becomes the new
            // head; for example, a chain of A then B plus B2 gives a chain of A then B2.
            val combinedContext = if (removed === EmptyContext.INSTANCE) element else CombinedContext(element, removed)
            combinedContext
        }

    override fun toString(): String = buildString {
        append('[')
        append(fold("") { acc: String, element: CoroutineContextElement ->
            when {
                acc.isEmpty() -> element.toString()
                else -> concatenateStrings(acc, element)
            }
        })
        append(']')
    }

}
