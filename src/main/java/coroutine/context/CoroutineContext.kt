package coroutine.context

/**
 * Persistent indexed set of [Element]s, each associated with its [Key].
 * [CombinedContext], [Element], and [EmptyCoroutineContext] are all implementations of this interface.
 *
 * [CoroutineContext] instances could be combined with [plus] function, holding a collection of elements.
 *
 * Individual elements associated with their keys could be extracted with [get] operator function.
 * Use [Key] as the key to get the appropriate [element][Element].
 */
public interface CoroutineContext {
    /**
     * Accumulates entries of this context starting with [initial] value and applying [operation]
     * from left to right to current accumulator value and each element of this context.
     */
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns an element with the given [key] from this context or `null`.
     */
    public operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Returns a [CoroutineContext] containing the elements of this context and the elements of the [context].
     * If the two contexts have common keys, the element of [context] replaces the element of this context.
     *
     * This method returns this context if [context] is [EmptyCoroutineContext].
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else // fast path
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // When the key's old entry was the whole accumulator, the new element alone is the
                // result, so a CombinedContext never wraps an empty side.
                if (removed === EmptyCoroutineContext) element else {
                    // make sure interceptor is always last in the context (and thus is fast to get when present)
                    val interceptor = removed[ContinuationInterceptor]
                    // With no interceptor present, the element goes on the far right, replacing
                    // any entry with the same key that was just removed.
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // If only the interceptor was left, the result is [element, interceptor]
                        // with no empty left side.
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    public fun minusKey(key: Key<*>): CoroutineContext

    /**
     * Key for the elements of [CoroutineContext]. [E] is a type of element with this key.
     */
    public interface Key<E : Element>

    /**
     * An element of the [CoroutineContext]. An element of the coroutine context is a singleton
     * context by itself.
     */
    public interface Element : CoroutineContext {
        /**
         * A key of this coroutine context element.
         */
        public val key: Key<*>

        // returns this element when its key matches
        public override operator fun <E : Element> get(key: Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        // regular fold
        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        // removes this element when its key matches
        public override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
