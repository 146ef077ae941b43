package kotlinx.coroutines.experimental.scheduling

import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.experimental.CoroutineDispatcher
import kotlinx.coroutines.experimental.internal.AVAILABLE_PROCESSORS
import kotlinx.coroutines.experimental.internal.systemProp

/**
 * Default scheduler, which cannot be closed.
 *
 * Parallelism of [IO] is read from system property `kotlinx.coroutines.io.parallelism`
 * and is by default the larger of 64 and the number of available processors.
 */
object DefaultScheduler : ExperimentalCoroutineDispatcher() {
    /**
     * A blocking view of this scheduler. The system property overrides the default limit. With 8
     * processors the default is 64; with 96 it is 96.
     */
    val IO: CoroutineDispatcher = blocking(
        systemProp(
            "kotlinx.coroutines.io.parallelism",
            64.coerceAtLeast(
                AVAILABLE_PROCESSORS
            )
        )
    )

    /**
     * Always throws, so this shared dispatcher can never be shut down by a caller.
     */
    override fun close(): Unit =
        throw UnsupportedOperationException("DefaultDispatcher cannot be closed")

    override fun toString(): String = "DefaultDispatcher"
}
