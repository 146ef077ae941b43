/*
 * Configures the Amplitude singleton once at construction with the resource API key, foreground
 * tracking and a fixed device id. It then sets the user id from each value the observable emits,
 * and trackEvent sends properties as a JSON object.
 */
package place.sticker.aivatar.analytics

import android.app.Application
import android.util.Log

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient

import io.reactivex.Observable

import org.json.JSONObject

import place.sticker.aivatar.R

class AmplitudeService(ctx: Application, deviceId: String, userId: Observable<String>) {
    private val apiKey = ctx.getString(R.string.amplitude_api_key)
    private val instance: AmplitudeClient = Amplitude.getInstance()

    init {
        Log.d("AmplitudeService", "init")

        instance.initialize(ctx, apiKey)
        instance.enableForegroundTracking(ctx)
        instance.setDeviceId(deviceId)
        // Each emitted id replaces the previous one on the shared client.
        userId.subscribe { id ->
            Log.d("AmplitudeService", "got userId=$id")
            instance.setUserId(id)
        }
    }

    fun trackEvent(eventType: String, properties: Map<String, Any>) {
        instance.logEvent(eventType, JSONObject(properties))
    }
}
