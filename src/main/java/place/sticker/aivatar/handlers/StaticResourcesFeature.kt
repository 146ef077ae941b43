package place.sticker.aivatar.handlers

import io.reactivex.Single
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry

class StaticResourcesFeature : MessageHandlerProvider {
    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        registry.registerHandler("getStaticResourcesUrls", ::getStaticResourcesUrls)
    }

    /**
     * The reply never varies, so the handler is a constant Single.
     */
    private fun getStaticResourcesUrls(): Single<HandleResult> {
        return Single.just(HandleResult("window.aivatar.setStaticResourcesUrls({promoVideo: \"file:///android_asset/onboarding.mp4\"})"))
    }

}
