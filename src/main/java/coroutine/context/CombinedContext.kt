package coroutine.context

import java.io.Serializable

/**
 * Context made of a [left] context and one [element] added on its right.
 */
class CombinedContext(
        private val left: CoroutineContext,
        private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    /**
     * Checks whether this context contains [context].
     */
    private fun containsElement(context: CoroutineContext.Element): Boolean = get(context.key) == context

    /**
     * Checks whether all elements of [context] are contained in this context.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        // Walks the chain of the context passed in and looks up each of its elements here. Its
        // leftmost part must be an Element, or the cast below throws.
        var cur = context
        while (true) {
            if (!containsElement(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return containsElement(next as CoroutineContext.Element)
            }
        }
    }

    /**
     * Returns the size of this context.
     */
    private fun size(): Int {
        var cur: CombinedContext? = this
        // The count starts at 2 because this context holds a left side and one element. Each
        // CombinedContext on the left adds one, so [[A, B], C] has size 3.
        var size = 2
        while (true) {
            cur = cur!!.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Order is ignored: [A, B] equals [B, A]. The size check stops a larger context from
        // matching just because it contains every element of this one.
        return other is CombinedContext && other.size() == size() && other.containsAll(this)
    }

    /**
     * Recursing into left first means operation sees the elements from leftmost to rightmost.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
            operation(left.fold(initial, operation), element)

    /**
     * The lookup checks the rightmost element first and loops instead of recursing, so deep chains
     * do not grow the stack.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur: CombinedContext? = this
        while (true) {
            // check the element first, then walk on to the left context
            cur!!.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * The sum does not depend on order, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // A match on this element means left alone is the context without the key.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // The same instance is returned when the key is absent, so nothing is allocated.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    /**
     * Prints, for example, "[A, B]". An empty accumulator marks the first element, which gets no
     * leading comma.
     */
    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) "$element" else "$acc, $element"
    } + "]"
}
