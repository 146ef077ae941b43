/*
 * A sticker id and its emojis, serialized as JSON for pack creation.
 */
package place.sticker.aivatar.api

import org.json.JSONObject

data class TgSticker(private val id: String, private val emojis: String) {

    fun toJson(): JSONObject = JSONObject().put("id", id).put("emojis", emojis)

}
