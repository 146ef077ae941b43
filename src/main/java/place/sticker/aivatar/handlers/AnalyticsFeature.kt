/*
 * Forwards analytics events posted by the web page to the analytics service, registering one
 * background handler that passes the event name and its optional data as a map to trackEvent.
 */
package place.sticker.aivatar.handlers

import org.json.JSONObject
import place.sticker.aivatar.analytics.AnalyticsService
import place.sticker.aivatar.json.toMap
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry

class AnalyticsFeature(private val analytics: AnalyticsService) : MessageHandlerProvider {
    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        with(registry) {
            registerBackgroundHandler("sendAnalyticsEvent", this@AnalyticsFeature::sendAnalyticsEvent)
        }
    }

    fun sendAnalyticsEvent(json: JSONObject) {
        // A missing or non-object "data" field becomes an empty map; a missing "eventName" makes
        // getString throw.
        analytics.trackEvent(json.getString("eventName"), json.optJSONObject("data")?.toMap().orEmpty())
    }
}
