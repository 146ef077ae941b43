/*
 * Resumes an awaiting continuation once the job has finished; an exceptional final state resumes
 * it with that cause, and any other state is cast and delivered as the result.
 */
package kotlinx.coroutines.experimental

private class ResumeAwaitOnCompletion<T>(job: JobSupport,
    private val continuation: AbstractContinuation<T>
) : JobNode<JobSupport>(job) {
    override fun invoke(cause: Throwable?) {
        val state = job.state
        check(state !is Incomplete)
        if (state is CompletedExceptionally)
            continuation.resumeWithExceptionMode(state.cause, 0)
        else
            continuation.resume(state as T)
    }

    override fun toString(): String = "ResumeAwaitOnCompletion[$continuation]"
}
