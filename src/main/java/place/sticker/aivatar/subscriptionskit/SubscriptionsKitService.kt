/*
 * Registers this install once and validates Play purchases against the subscription server. Both
 * flows read the stored install id and build a JSON form from it, the device data and the
 * advertising info. They then post the form through `SubscriptionsKitServerAPI` and close the
 * connection after reading it. Install tracking sets a stored flag only after an HTTP 200, so any
 * other outcome is retried on the next call. Validation returns a `ValidationResponce` per
 * purchase, and `validateSubscriptions` runs many validations and collects them in input order.
 */
package place.sticker.aivatar.subscriptionskit

import android.annotation.SuppressLint
import android.util.Log
import com.android.billingclient.api.Purchase
import io.reactivex.Single
import place.sticker.aivatar.prefs.AdvertisingInfo
import place.sticker.aivatar.prefs.BooleanPrefProvider
import place.sticker.aivatar.prefs.StringPrefProvider
import place.sticker.aivatar.rx.toSingle
import java.util.concurrent.Callable
import javax.inject.Named

class SubscriptionsKitService(
    @Named("installId") private val installIdPref: StringPrefProvider,
    private val installSentPref: BooleanPrefProvider,
    private val device: DeviceInfo,
    private val iad: Single<AdvertisingInfo>,
    private val deviceId: String,
    private val serverAPI: SubscriptionsKitServerAPI
){

    /**
     * Fire-and-forget: the returned disposables are ignored and errors are only logged, so callers
     * learn nothing about the outcome.
     */
    @SuppressLint("CheckResult")
    fun registerInstallIfNecessary() {
        installSentPref.get()
            .subscribe({ installSent ->
                Log.d("SubscriptionsKitService", "Install registration - was sent $installSent")
                // A false flag, including after an earlier non-200 reply or error, leads to a new
                // registration request.
                if (installSent) {
                    return@subscribe
                }

                installIdPref.get()
                    .flatMap { installId ->
                        InstallFormDirector(
                            device = device,
                            installId = installId,
                            iad = iad,
                            deviceId = deviceId
                        ).construct()
                    }
                    .flatMap { body ->
                        Log.d("SubscriptionsKitService", "Install registration - request $body")
                        serverAPI.requestServiceAsync(SKService.TrackInstall, body) }
                    .subscribe(
                        {conn ->
                            Log.d("SubscriptionsKitService", "Install registration - response code ${conn.responseCode}")
                            // Only exactly 200 counts as success. A 201 or 204 leaves the flag
                            // false, so the install is sent again next time.
                            if (conn.responseCode == 200) {
                                installSentPref.set(true)
                                Log.d("SubscriptionsKitService", "Install registration - complete successfully.")
                            }
                            // The connection is closed whatever the status, since nothing more is
                            // read from it.
                            conn.disconnect()
                        },
                        { e ->
                            Log.e("SubscriptionsKitService", "Install registration - uncaught error: $e", e)
                        }
                    )

            } , { e ->
                Log.e("SubscriptionsKitService", "Install preferences gather - uncaught error: $e", e)
            })
    }

    /**
     * The returned `Single` is cold. Nothing is sent until it is subscribed, and each subscription
     * posts again. On a non-200 status the body is not read and `result` is `false`. Network or
     * JSON errors reach the subscriber as errors.
     */
    fun validateSubscription(authToken: String, purchase: Purchase): Single<ValidationResponce> {

        Log.d("SubscriptionsKitService", "validateSubscription $deviceId ${purchase.originalJson}")

        return installIdPref.get()
            .flatMap {installId ->
                ValidateSubscriptionForm(
                    device = device,
                    installId = installId,
                    iad = iad,
                    deviceId = deviceId,
                    purchase = purchase
                ).construct()
            }.flatMap { body ->
                serverAPI.requestServiceAsync(SKService.VerifySubscriptionAndroid, body,
                    mapOf("X-AUTH-TOKEN" to authToken)) }
            .map { conn ->
                val result = if (conn.responseCode == 200) serverAPI.getBooleanResult(conn) else false
                Log.e("SubscriptionsKitService",
                    "validateSubscription responseCode=${conn.responseCode} responseMessage=${conn.responseMessage} " +
                        "model = $result")
                // The response is built from values already read before `disconnect` closes the
                // connection.
                ValidationResponce(conn.responseCode, conn.responseMessage, result).also { conn.disconnect() }
            }
    }

    @Suppress("unused")
    fun validateSubscriptions(
        authToken: String,
        purchases: List<Purchase>
    ): Single<List<ValidationResponce>> {

        // An empty list yields one marker response, code -555 with result `false`, rather than an
        // empty list.
        if (purchases.isEmpty()) {
            return Callable { listOf(
                ValidationResponce(-555, "List of purchases are empty", false)) }.toSingle()
        }
        val singles = mutableListOf<Single<ValidationResponce>>()
        for (purchase in purchases) {
            singles.add(validateSubscription(authToken, purchase))
        }
        // `zip` keeps the order of `purchases`. If any single validation errors, the whole result
        // errors and the other results are dropped. Results arrive as an untyped array, hence the
        // cast below.
        return Single.zip<ValidationResponce, List<ValidationResponce>>(singles) { results ->
            val lst = mutableListOf<ValidationResponce>()
            for (item in results) {
                lst.add(item as ValidationResponce)
            }
            lst
        }
    }
}
