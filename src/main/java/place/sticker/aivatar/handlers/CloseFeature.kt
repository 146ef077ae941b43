/*
 * Registers a single page message, "close", whose handler returns an already completed Single
 * holding a HandleResult that finishes the given activity; the finish call sits inside that
 * result, not in the handler body.
 */
package place.sticker.aivatar.handlers

import io.reactivex.Single
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry

/**
 * Lets the page close the app's screen.
 */
class CloseFeature(private val activity: DisposingActivity) : MessageHandlerProvider {
    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        registry.registerHandler("close") { -> Single.just(HandleResult { activity.finish() }) }
    }
}
