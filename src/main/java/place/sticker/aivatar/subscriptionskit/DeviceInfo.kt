/*
 * Captures device and app descriptors from Build and the package manager once, at construction,
 * for the install form's data object.
 */
package place.sticker.aivatar.subscriptionskit

import android.content.Context
import android.os.Build

class DeviceInfo(ctx: Context) {
    
    val model = Build.MODEL
    val systemName = "Android"
    val systemVersion = Build.VERSION.RELEASE
    val appName = ctx.applicationInfo.loadLabel(ctx.packageManager).toString()
    val version = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
    val deviceId = Build.BOARD
}
