/*
 * Replies to the page's webviewReady message by calling window.aivatar.startApplication, ignoring
 * the message's JSON contents.
 */
package place.sticker.aivatar.handlers

import io.reactivex.Single
import org.json.JSONObject
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry

class StartFeature : MessageHandlerProvider {
    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        registry.registerHandler("webviewReady") { _: JSONObject ->
            Single.just(HandleResult("window.aivatar.startApplication();"))
        }
    }
}
