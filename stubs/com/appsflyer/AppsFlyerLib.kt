// Stand-in for the AppsFlyer SDK (an ad-attribution service that can't be had here): it records
// and logs the events it is given.
package com.appsflyer

import android.content.Context
import android.util.Log

class AppsFlyerLib private constructor() {
    /** The events tracked so far: name and properties. */
    val events = mutableListOf<Pair<String, Map<String, Any>>>()
    private var devKey: String? = null
    private var debug = false

    fun setDebugLog(debug: Boolean) {
        this.debug = debug
    }

    fun init(devKey: String, listener: Any?, context: Context): AppsFlyerLib {
        this.devKey = devKey
        return this
    }

    /**
     * This only logs. The SDK itself starts reporting sessions.
     */
    fun startTracking(context: Context, devKey: String) {
        Log.d("AppsFlyer", "tracking started for key $devKey")
    }

    fun trackEvent(context: Context, eventName: String, eventValues: Map<String, Any>) {
        checkNotNull(devKey) { "AppsFlyer is not initialised" }
        events.add(eventName to eventValues)
        Log.d("AppsFlyer", "event $eventName $eventValues")
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
