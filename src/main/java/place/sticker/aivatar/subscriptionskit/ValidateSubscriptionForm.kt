/*
 * Builds the request body for subscription validation once the advertising info is available. It
 * starts with the advertising id, install id and device id. Then it copies in the top-level fields
 * of the purchase's own JSON.
 */
package place.sticker.aivatar.subscriptionskit

import com.android.billingclient.api.Purchase
import io.reactivex.Single
import place.sticker.aivatar.json.toMap
import place.sticker.aivatar.prefs.AdvertisingInfo
import org.json.JSONObject

class ValidateSubscriptionForm(
    device: DeviceInfo,
    private val installId: String,
    private val iad: Single<AdvertisingInfo>,
    private val deviceId: String,
    private val purchase: Purchase
) {
    fun construct(): Single<JSONObject> {
        // Each subscription to the returned `Single` maps the advertising info again and builds a
        // new body.
        return iad.map { iad ->
            val requestBody = JSONObject()
                .put("idfa", iad.iad)
                .put("installId", installId)
                .put("deviceId", deviceId)

            // Copy every field of the purchase JSON into the request body
            val purchaseMap = JSONObject(purchase.originalJson).toMap()
            // Purchase fields are put after the base fields. So a purchase key named `idfa`,
            // `installId` or `deviceId` would overwrite the value set above.
            purchaseMap.forEach{
                requestBody.put(it.key, it.value)
            }

            requestBody
        }
    }
}
