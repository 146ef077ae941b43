/*
 * Sends log records as JSON to the endpoint at url without making the caller wait. Both logAsync
 * overloads go through log, which waits for the advertising info, builds one JSON record, posts it
 * and executes the connection. The Int result or any error is only written to logcat, and nothing
 * is retried.
 */
package place.sticker.aivatar.api

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import io.reactivex.Single
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter
import place.sticker.aivatar.prefs.AdvertisingInfo

/**
 * CheckResult is suppressed because logAsync drops the Disposable returned by subscribe, so a
 * started request cannot be cancelled.
 */
@SuppressLint("CheckResult")
class ElkLogger(val url: String, private val advId: Single<AdvertisingInfo>, val version: String):
    AbstractClient("Android $version", advId) {

    /**
     * Plain message at INFO level by default; the record gets no stack_trace field.
     */
    fun logAsync(message: String, level: String = "INFO") {
        log(level, message, null).subscribe(
            { ok -> Log.d("ElkLogger", "log resultCode: $ok") },
            { err -> Log.w("ElkLogger", err.message, err) }
        )
    }

    /**
     * Defaults to ERROR level and attaches the exception's full stack trace to the record.
     */
    fun logAsync(message: String, exception: Throwable, level: String = "ERROR") {
        log(level, message, exception).subscribe(
            { ok -> Log.d("ElkLogger", "log resultCode: $ok") },
            { err -> Log.w("ElkLogger", err.message, err) }
        )
    }

    /**
     * A failure in advId, doPost or execute ends in the error handler of logAsync, not at the
     * caller.
     */
    private fun log(level: String, message: String, exception: Throwable?): Single<Int> =
        advId
            .map {
                val json = JSONObject()
                    .put("appVersion", version)
                    .put("user", "avatar")
                    .put("artifact", "aivatar-android")
                    .put("advId", it.iad)
                    .put("platform", "android")
                    .put("device", "${Build.BRAND} - ${Build.MODEL}")
                    .put("level", level)
                    .put("message", message)
                // The stack_trace key is present only when an exception was passed.
                if (exception != null) json.put("stack_trace", getStacktraceAsString(exception))
                json
            }
            .flatMap { json -> doPost(url, json) }
            .flatMap { conn -> conn.execute() }

    /**
     * printStackTrace writes into an in-memory StringWriter, which yields the trace as a single
     * string.
     */
    private fun getStacktraceAsString(e: Throwable): String =
        StringWriter().also { sw -> e.printStackTrace(PrintWriter(sw)) }.toString()

}
