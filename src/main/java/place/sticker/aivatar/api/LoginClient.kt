/*
 * Performs login against baseUrl. getInfoAndLogin does a GET of /login, takes its "csrf" object,
 * and posts that object with the code back to /login. Any missing JSON key throws, which fails the
 * returned Single.
 */
package place.sticker.aivatar.api

import io.reactivex.Single
import org.json.JSONObject
import place.sticker.aivatar.prefs.AdvertisingInfo

class LoginClient(
    private val baseUrl: String,
    version: String,
    advId: Single<AdvertisingInfo>
) : AbstractClient(version, advId) {

    /**
     * Parses the /newUser response the same way as login.
     */
    @Suppress("unused")
    fun newUser(): Single<LoginResponse> {
        return doGet(baseUrl + "/newUser")
            .flatMap { conn -> conn.readToJsonObject() }
            .map { json -> LoginResponse(json) }
    }

    fun getInfoAndLogin(code: String): Single<LoginResponse> =
        getInfo().flatMap { csrf -> login(code, csrf) }

    private fun getInfo(): Single<JSONObject> =
        doGet(baseUrl + "/login")
            .flatMap { conn -> conn.readToJsonObject() }
            .map { it.getJSONObject("csrf") }

    /**
     * Callers can pass a csrf they already hold, which skips the GET step.
     */
    fun login(code: String, csrf: JSONObject): Single<LoginResponse> {
        val request = JSONObject().put("code", code).put("csrf", csrf)
        return doPost(baseUrl + "/login", request)
            .flatMap { conn -> conn.readToJsonObject() }
            .map { json -> LoginResponse(json) }
    }

}
