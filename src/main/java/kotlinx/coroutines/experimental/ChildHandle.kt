package kotlinx.coroutines.experimental

/**
 * A handle to a [ChildJob], registered on its parent.
 */
internal interface ChildHandle : DisposableHandle {
    /**
     * Invoked by the child to report its cancellation with the given [cause] to the parent.
     */
    fun childCancelled(cause: Throwable): Boolean
}
