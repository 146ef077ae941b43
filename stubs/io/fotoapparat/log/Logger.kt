// Stand-in for the Fotoapparat camera library (a camera device, which the Robolectric host has
// not): its loggers.
package io.fotoapparat.log

import android.util.Log

open class Logger(private val sinks: List<Logger> = emptyList()) {
    open fun log(message: String): Unit = sinks.forEach { it.log(message) }
}

fun logcat(): Logger = object : Logger() {
    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}

fun loggers(vararg loggers: Logger): Logger = Logger(loggers.toList())
