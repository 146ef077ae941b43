/*
 * Starts AppsFlyer tracking at construction, using the dev key from resources and enabling SDK
 * debug logging only when the env resource is "dev". trackEvent then logs through the same
 * singleton.
 */
package place.sticker.aivatar.analytics

import android.app.Application
import android.util.Log

import com.appsflyer.AppsFlyerLib

import place.sticker.aivatar.R

class AppsFlyerService(private val ctx: Application) {
    private val devKey = ctx.getString(R.string.appsflyer_dev_key).trim()
    private val isDebug = ctx.getString(R.string.env) == "dev"
    private val instance = AppsFlyerLib.getInstance()

    init {
        Log.d("AppsFlyerService", "init")

        // The key is trimmed first, so a whitespace-only key also fails construction.
        if (devKey == "") {
            throw IllegalArgumentException("No AppsFlyer's dev key in resources");
        }
        instance.setDebugLog(isDebug);
        if (isDebug) {
            Log.d("AppsFlyer", "Starting SDK")
        }
        instance.init(devKey, null, ctx);
        instance.startTracking(ctx, devKey);
    }

    fun trackEvent(eventType: String, properties: Map<String, Any>) {
        instance.trackEvent(ctx, eventType, properties)
    }
}
