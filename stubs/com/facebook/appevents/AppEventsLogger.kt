// Stand-in for the Facebook app events logger (an ad and analytics service that can't be had
// here): it records and logs the events it is given.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import android.util.Log

class AppEventsLogger private constructor() {

    /**
     * Events stay local here; the real logger uploads them to Facebook.
     */
    fun logEvent(eventName: String, parameters: Bundle?) {
        events.add(eventName to parameters)
        Log.d("AppEventsLogger", "event $eventName $parameters")
    }

    companion object {
        /** Every event logged through any logger, in order. */
        @JvmStatic
        val events = mutableListOf<Pair<String, Bundle?>>()

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger()
    }
}
