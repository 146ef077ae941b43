package kotlinx.coroutines.experimental

/**
 * [Job] that provides the cancellation cause for its children.
 */
interface ParentJob : Job {
    /**
     * Returns the cause with which the children of this job are cancelled.
     */
    fun getChildJobCancellationCause(): Throwable
}
