/*
 * User id and auth code; the JSON constructor throws if either key is absent.
 */
package place.sticker.aivatar.api

import org.json.JSONObject

data class LoginResponse(val userId: String, val authCode: String) {

    constructor(json: JSONObject) : this(
        json.getString("userId"),
        json.getString("authCode")
    )

}
