/*
 * Holds one Facebook app-events logger created from the application context.
 */
package place.sticker.aivatar.analytics

import android.app.Application

import com.facebook.appevents.AppEventsLogger

class FBAnalyticsService(private val ctx: Application) {
    val logger: AppEventsLogger = AppEventsLogger.newLogger(ctx)!!
}
