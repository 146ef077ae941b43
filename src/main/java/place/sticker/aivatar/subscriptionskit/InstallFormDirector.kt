/*
 * Builds the install-tracking JSON form by merging advertising info, the install id and DeviceInfo
 * fields into one object.
 */
package place.sticker.aivatar.subscriptionskit

import io.reactivex.Single
import org.json.JSONObject
import place.sticker.aivatar.prefs.AdvertisingInfo

class InstallFormDirector(
        val device: DeviceInfo,
        val installId: String,
        private val iad: Single<AdvertisingInfo>,
        deviceId: String) {
    
    /**
     * Nothing is built until the returned Single is subscribed. Each subscription subscribes to
     * iad again, and an error from iad passes through unchanged.
     */
    fun construct(): Single<JSONObject> {
        return iad.map {
            // "link" and the second device-id field are always empty strings, and "iad" is always
            // an empty object.
            JSONObject()
                    .put("id", installId)
                    .put("idfa", it.iad)
                    .put("link", "")
                    .put("yandexAppMetricaDeviceID", "")
                    .put("data", JSONObject()
                            .put("model", device.model)
                            .put("systemName", device.systemName)
                            .put("systemVersion", device.systemVersion)
                            .put("appName", device.appName)
                            .put("version", device.version)
                            .put("deviceId", device.deviceId))
                    .put("iad", JSONObject())
                    .put("limitAdTracking", it.isLimitAdTrackingEnabled)
        }
    }
}
