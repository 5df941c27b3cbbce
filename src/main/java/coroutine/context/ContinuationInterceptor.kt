package coroutine.context

/**
 * Context could interact with continuation that are passed through
 * [interceptContinuation] call.
 */
interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * Key for the [ContinuationInterceptor] instance in the coroutine context.
     */
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * intercepts [continuation].
     * @param continuation monitors the completion of the coroutine and continuing
     * with the result or exception
     */
    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Signals that the given [continuation] is no longer needed.
     */
    fun releaseInterceptedContinuation(continuation: Continuation<*>)

    // matches the interceptor key and polymorphic subkeys
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (key is AbstractCoroutineContextKey<*, *>) {
                /**
                 * A polymorphic key matches only when it is a subkey of this key and tryCast
                 * accepts this. Any other key matches only if it is the Key object itself.
                 */
                if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
            } else if (Key === key) this as E else null

    /**
     * Removal uses the same test as get, so an element is removed exactly when get would return
     * it.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
            if (key is AbstractCoroutineContextKey<*, *>) {
                if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
            } else if (Key === key) EmptyCoroutineContext else this
}
