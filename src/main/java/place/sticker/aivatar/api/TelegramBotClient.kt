/*
 * Calls a sticker service under baseUrl to upload stickers, read a pack by name, and create a
 * pack. Each method logs its arguments at call time, before the returned Rx value is subscribed.
 * The upload and create methods return the response body as raw text, and getStickerPack returns
 * parsed JSON.
 */
package place.sticker.aivatar.api

import android.util.Log
import io.reactivex.Maybe
import io.reactivex.Single
import org.json.JSONObject
import place.sticker.aivatar.json.toJsonArray
import place.sticker.aivatar.prefs.AdvertisingInfo
import java.io.OutputStream

class TelegramBotClient(
    private val baseUrl: String,
    version: String,
    advId: Single<AdvertisingInfo>
) :
    AbstractClient(version, advId) {

    /**
     * The caller's callback writes the request body to the OutputStream, and fileName travels in
     * the File-Name header.
     */
    fun uploadSticker(
        fileName: String,
        contentType: String,
        callback: (OutputStream) -> Unit
    ): Single<String> {
        Log.d("TelegramBotClient", "uploadSticker fileName=$fileName contentType=$contentType")
        return doPost(
            baseUrl + "/stickers",
            contentType,
            mapOf("File-Name" to fileName),
            callback
        ).flatMap { it.readToString() }
    }

    /**
     * Completes empty when execute reports 404, for example for an unknown pack name. Any other
     * code still goes to readToJsonObject.
     */
    fun getStickerPack(name: String): Maybe<JSONObject> {
        Log.d("TelegramBotClient", "getStickerPack name=$name")
        return doGet(baseUrl + "/packs/$name")
            .flatMap { conn ->
                conn.execute().map { code -> Pair(conn, code) }
            }
            .flatMapMaybe { (conn, code) ->
                if (code == 404) Maybe.empty()
                else conn.readToJsonObject().toMaybe()
            }
    }

    fun createStickerPack(name: String, stickers: List<TgSticker>): Single<String> {
        // Builds the body {"name": name, "stickers": [{"id", "emojis"}, ...]}; an empty list gives
        // an empty array.
        val req = JSONObject().put("name", name).put("stickers", stickers.toJsonArray { it.toJson() })
        Log.d("TelegramBotClient", "createStickerPack req=$req")
        return doPost(baseUrl + "/packs", req, mapOf("accept" to "application/json"))
            .flatMap { it.readToString() }
    }


}
