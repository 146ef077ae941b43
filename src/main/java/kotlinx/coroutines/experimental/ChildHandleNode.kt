/*
 * Links a parent job to one child: the parent's cancellation is pushed down to the child, and the
 * child's cancellation is reported back up to the parent.
 */
package kotlinx.coroutines.experimental

internal class ChildHandleNode(
    parent: JobSupport,
    @JvmField val childJob: ChildJob
) : JobCancellingNode<JobSupport>(parent), ChildHandle {
    override fun invoke(cause: Throwable?) {
        childJob.parentCancelled(job)
    }

    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)

    override fun toString(): String = "ChildHandle[$childJob]"
}
