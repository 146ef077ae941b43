/*
 * Binds a message type string to a handler. The overloads cover handlers with or without a JSON
 * payload, and handlers that either return a Single of HandleResult or return nothing.
 */
package place.sticker.common.messaging

import io.reactivex.Single

import org.json.JSONObject

interface MessageHandlerRegistry {
    fun registerHandler(messageType: String, handler: () -> Single<HandleResult>)
    fun registerHandler(messageType: String, handler: (data: JSONObject) -> Single<HandleResult>)
    fun registerBackgroundHandler(messageType: String, handler: () -> Unit)
    fun registerBackgroundHandler(messageType: String, handler: (data: JSONObject) -> Unit)
}
