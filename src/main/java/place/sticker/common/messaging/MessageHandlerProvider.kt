/*
 * Lets a component add its message handlers to a shared registry.
 */
package place.sticker.common.messaging

interface MessageHandlerProvider {

    fun registerMessageHandlers(registry: MessageHandlerRegistry)
}
