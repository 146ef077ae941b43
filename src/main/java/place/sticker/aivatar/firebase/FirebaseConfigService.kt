/*
 * Loads remote config into a string map and turns one of its keys into a list of subscription
 * offers. readFromServer gets the remote config instance, fetches and activates it, then emits
 * every key with its value as a string. config wraps that in cache(), so subscribers share a
 * single result or a single error, and getSubscriptions builds on it rather than fetching again.
 */
package place.sticker.aivatar.firebase

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.json.JSONArray
import place.sticker.aivatar.api.ElkLogger
import place.sticker.aivatar.api.SubscriptionInfo
import place.sticker.aivatar.api.SubscriptionType
import place.sticker.aivatar.json.toList
import place.sticker.aivatar.rx.toSingle
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

class FirebaseConfigService(private val logger: ElkLogger) {
    val config: Single<Map<String, String>> = readFromServer()
            .cache()

    fun getSubscriptions(): Single<List<SubscriptionInfo>> {
        // getValue throws when the key is absent, so the returned Single fails instead of emitting
        // an empty list.
        return config.map { it.getValue("subscriptions_android") }
                .map { JSONArray(it) }
                .map {
                    it.toList { arr, i ->
                        val json = arr.getJSONObject(i)
                        // A missing field, a non-integer trialPeriod, or a period that names no
                        // SubscriptionType constant throws, failing the whole list.
                        SubscriptionInfo(
                                json.getString("productId"),
                                SubscriptionType.valueOf(json.getString("period")),
                                json.getString("text"),
                                json.getInt("trialPeriod")
                        )
                    }
                }
    }

    private fun readFromServer(): Single<Map<String, String>> {
        // Runs when the service is built, since the config field calls this method; the inner log
        // marks when the fetch work runs.
        logger.logAsync("FirebaseConfigService.readFromServer init")
        return Callable {
            Log.d("FirebaseConfigService", "readFromServer()")
            logger.logAsync("FirebaseConfigService.readFromServer")
            FirebaseRemoteConfig.getInstance()
        }.toSingle().flatMap { fireBaseRemoteConfig ->
            Single.create { emitter: SingleEmitter<Map<String, String>> ->
                fireBaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val resultMap = fireBaseRemoteConfig.all.map { entry ->
                            entry.key to entry.value.asString()
                        }.toMap()

                        emitter.onSuccess(resultMap)
                    } else {
                        // A failed task carries its exception, which is forwarded to subscribers; a
                        // cancelled one has none.
                        emitter.onError(task.exception ?: CancellationException("remote config fetch cancelled"))
                    }
                }
            }
        }
    }
}
