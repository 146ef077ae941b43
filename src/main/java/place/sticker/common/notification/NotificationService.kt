/*
 * Creates the app's default notification channel, taking its id and name from string resources, at
 * low importance. Channels only exist from Android O, so on older versions nothing is done.
 */
package place.sticker.common.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import place.sticker.aivatar.R

class NotificationService(private val context: Context) {
  fun initChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Log.d(NotificationService::class.java.simpleName, "initChannel")
      val id = context.getString(R.string.default_notification_channel_id)
      val name = context.getString(R.string.default_notification_channel_name)
      val manager = context.getSystemService(NotificationManager::class.java)
      // If a channel with this id already exists, the system keeps its importance and updates only
      // its name.
      manager.createNotificationChannel(NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW))
    }
  }
}
