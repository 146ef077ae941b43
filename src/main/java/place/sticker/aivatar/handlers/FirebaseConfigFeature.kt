/*
 * Registers an argument-less "getRemoteConfig" handler that maps the config Single to a script
 * passing the config to window.aivatar.setRemoteConfig.
 */
package place.sticker.aivatar.handlers

import io.reactivex.Single
import org.json.JSONObject
import place.sticker.aivatar.firebase.FirebaseConfigService
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry

class FirebaseConfigFeature(private val firebaseConfigService: FirebaseConfigService) :
        MessageHandlerProvider {
    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        registry.registerHandler("getRemoteConfig") { ->
            firebaseConfigService.config.map {
                // A JSONObject's string form is also a valid JavaScript object literal, so it is
                // placed straight into the call.
                HandleResult("window.aivatar.setRemoteConfig(${JSONObject(it)});")
            }
        }
    }
}
