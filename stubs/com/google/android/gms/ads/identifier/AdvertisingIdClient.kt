// Stand-in for Google Play services' advertising id client. The served library needs the Play
// services app on the device, which the Robolectric host has not; this one keeps a generated id
// per install in the app's preferences, with ad tracking not limited.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

object AdvertisingIdClient {

    class Info(private val id: String, private val limitAdTracking: Boolean) {
        fun getId() = id
        fun isLimitAdTrackingEnabled() = limitAdTracking
    }

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info {
        // Allowed on the main thread here; Play services throws there.
        val prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE)
        val id = prefs.getString("id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("id", it).commit()
        }
        return Info(id, false)
    }
}
