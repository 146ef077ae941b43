/*
 * Sends JSON POST requests for subscription services to one server and reads its plain-text
 * boolean replies. `factoryURL` maps each `SKService` to a path under `serverURL` and `app`.
 * `requestService` opens the connection through `doPostRequest`, writes the body and waits for the
 * status. It returns the still-open connection, so the caller reads the reply and must disconnect
 * it. `requestServiceAsync` wraps that blocking call in a `Single`, and `getBooleanResult` turns a
 * reply body into a `Boolean`.
 */
package place.sticker.aivatar.subscriptionskit

import android.util.Log
import io.reactivex.Single
import place.sticker.aivatar.rx.toSingle
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable
import org.json.JSONObject

class SubscriptionsKitServerAPI(private val serverURL: String, private val app: String) {
    /**
     * The body must hold a string `idfa`, or `getString` throws `JSONException` before anything is
     * sent. Caller headers are set after the defaults, so a caller key such as `content-type`
     * replaces the default value.
     */
    private fun doPostRequest(url: String, body: JSONObject, headers: Map<String, String>): HttpURLConnection {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 15000
        conn.readTimeout = 15000

        conn.setRequestProperty("content-type", "application/json")

        conn.addRequestProperty("X-PLATFORM", "android")
        conn.addRequestProperty("X-ADV-ID", body.getString("idfa"))

        for (pair in headers) {
            conn.setRequestProperty(pair.key, pair.value)
        }

        conn.requestMethod = "POST"
        conn.doOutput = true
        // Writing the body opens the connection and sends the request, but the response is not
        // read here.
        conn.outputStream.use { os ->
            val input = body.toString().toByteArray(StandardCharsets.UTF_8)
            os.write(input)
        }
        return conn
    }

    private fun factoryURL(service: SKService) : String {
        return when(service){
            SKService.VerifySubscriptionAndroid ->
                "$serverURL/apps/$app/android/subscriptions"
            SKService.NotificationGoogle ->
                "$serverURL/apps/$app/android"
            SKService.TrackInstall ->
                "$serverURL/apps/$app/installs"
        }
    }

    fun requestService(service: SKService, requestBody: JSONObject, headers: Map<String, String>): HttpURLConnection {
        Log.d("SubsKitServerAPI", "Sending request to Examplecorp subscription service.")

        val url = factoryURL(service)
        Log.d("SubsKitServerAPI", "Request URL $url")
        Log.d("SubsKitServerAPI", "Request body $requestBody")
        Log.d("SubsKitServerAPI", "Request headers ${headers.keys}")

        val conn = doPostRequest(url, requestBody, headers)
        // Reading `responseCode` blocks until the server answers, within the 15-second timeouts.
        // On network failure it throws `IOException` out of `requestService`.
        Log.d("SubsKitServerAPI", "Response Code ${conn.responseCode}  Message ${conn.responseMessage} ")
        return conn
    }

    @Suppress("unused")
    fun requestServiceAsync(service: SKService,
                            requestBody: JSONObject,
                            headers: Map<String, String> = emptyMap()): Single<HttpURLConnection>
    {
        // The `Callable` defers the blocking request until the `Single` is subscribed, and each
        // subscription sends a fresh POST.
        return Callable { requestService(service, requestBody, headers) }.toSingle()
    }

    fun getBooleanResult(conn: HttpURLConnection) : Boolean {
        val body = conn.inputStream.use { stream -> InputStreamReader(stream).use { it.readText() } }
        Log.d("SubsKitServerAPI", "Request output $body")

        // Only a body equal to "true", ignoring case, gives `true`. "TRUE" gives `true`, but
        // "true\n", "1" or an empty body give `false`.
        return body.toBoolean()
    }
}
