package kotlinx.coroutines.experimental.channels

/**
 * A channel that sends elements to all subscribers.
 */
public interface BroadcastChannel<E> {
    public fun openSubscription(): ReceiveChannel<E>

    /**
     * Returns corresponding subscription.
     */
    public fun open(): SubscriptionReceiveChannel<E> = openSubscription() as SubscriptionReceiveChannel<E>

    /**
     * An empty companion named Factory gives extension functions a BroadcastChannel.Factory
     * receiver.
     */
    public companion object Factory
}
