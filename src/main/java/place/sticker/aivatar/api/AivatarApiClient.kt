/*
 * Client for the Aivatar server: it fetches the signed-in user's profile as JSON and downloads a
 * named version into a file, both as GET requests under the base url.
 */
package place.sticker.aivatar.api

import android.util.Log
import io.reactivex.Single
import org.json.JSONObject
import place.sticker.aivatar.prefs.AdvertisingInfo
import java.io.File

class AivatarApiClient(
    private val url: String,
    version: String,
    advId: Single<AdvertisingInfo>,
) : AbstractClient(version, advId) {

    fun getUserInfo(authCode: String): Single<JSONObject> {
        val url = "$url/me"
        Log.d("AivatarApiClient", "invoking /me")

        return doGet(url)
            .flatMap { conn ->
                conn.setRequestProperty("X-AUTH-TOKEN", authCode)

                conn.readToJsonObject()
            }
    }

    fun downloadVersion(version: String, file: File): Single<Unit> {
        return doGet("$url/versions/$version")
            .flatMap { conn ->
                conn.saveToFile(file)
            }
    }
}
