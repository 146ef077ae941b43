/*
 * Sends each analytics event to Amplitude, AppsFlyer and the Facebook app-events logger with the
 * same name and property map. The named track methods take event names from EventType and add
 * fixed properties, while trackEvent passes any name and map through unchanged.
 */
package place.sticker.aivatar.analytics

import android.os.Bundle
import android.util.Log

class AnalyticsService(
    private val amplitudeService: AmplitudeService,
    private val appsFlyerService: AppsFlyerService,
    private val fbAnalyticsService: FBAnalyticsService
) {
    /**
     * Only primitive, Boolean and String values are copied into the Bundle. Any other value type,
     * such as a List, is dropped, so Facebook can receive fewer properties than the other two
     * services.
     */
    private fun toBundle(map: Map<String, Any>) : Bundle {
        val bundle = Bundle()
        map.forEach { (key, value) ->
            when (value) {
                is Byte -> bundle.putByte(key, value)
                is Short -> bundle.putShort(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is String -> bundle.putString(key, value)
            }
        }
        return bundle
    }

    /**
     * Calls the three services in a fixed order, so an exception from one skips the services after
     * it.
     */
    private fun passEvent(s: String, props: Map<String, Any>) {
        Log.d("AnalyticsService", "trackEvent type=$s props=$props")
        amplitudeService.trackEvent(s, props)
        appsFlyerService.trackEvent(s, props)
        fbAnalyticsService.logger.logEvent(s, toBundle(props))
    }

    fun trackAppLaunch() {
        Log.d("AnalyticsService", "trackAppLaunch")
        passEvent(EventType.START_APP.value, mapOf("source" to "app"))
    }

    fun trackTapEvent(stickerId: String) {
        Log.d("AnalyticsService", "trackTapEvent $stickerId")
        passEvent(EventType.TAP.value, mapOf("sticker_id" to stickerId))
    }

    fun trackShareEvent(stickerId: String) {
        Log.d("AnalyticsService", "trackShareEvent $stickerId")
        passEvent(
                EventType.SHARE.value, mapOf("sticker_id" to stickerId, "source" to "app")
        )
    }

    fun trackEvent(type: String, properties: Map<String, Any> = mapOf()) {
        Log.d("AnalyticsService", "trackEvent type=$type props=$properties")
        passEvent(type, properties)
    }

}
