/*
 * Builds lists of IntegrationSticker values, either from stickers of an external pack whose SVG
 * source is read from app files, or from JSON files in the external "temp" directory. Both methods
 * put their file reads inside a Callable, which toSingle turns into a Single.
 */
package place.sticker.aivatar.integration

import android.content.Context
import io.reactivex.Single
import java.io.File
import java.io.FileReader
import java.util.concurrent.Callable
import org.json.JSONObject
import place.sticker.aivatar.external.ExternalStickerPackService
import place.sticker.aivatar.files.Files
import place.sticker.aivatar.getEmojis
import place.sticker.aivatar.rx.toSingle

class IntegrationService constructor(private val ctx: Context, private val externalStickerPackService: ExternalStickerPackService) {
    fun getMainStickers(): Single<List<IntegrationSticker>> = Callable {
        // first() throws if a pack sticker has no emojis, so every returned sticker must carry at
        // least one.
        return@Callable externalStickerPackService.getStickersForPack(30).map {
            val source = Files.getSourceFile(ctx, it.id).readText()
            IntegrationSticker(it.id, source, it.emojis.first())
        }
    }.toSingle()

    fun readTempStickers(ids: List<String>, allowEmptyEmoji: Boolean): Single<List<IntegrationSticker>> = Callable {
        return@Callable ids.mapNotNull { id ->
            val dir = ctx.getExternalFilesDir("temp")
            val file = File(dir, id)
            // Each temp file must hold JSON with string fields "tags" and "source"; a missing file
            // or field throws and fails the whole list.
            val json = JSONObject(FileReader(file).use { it.readText() })
            val emoji = json.getString("tags").getEmojis()
            // With allowEmptyEmoji false, stickers whose tags give no emoji are dropped; with true
            // they are kept with a null emoji.
            if (allowEmptyEmoji || emoji.isNotEmpty()) {
                return@mapNotNull IntegrationSticker(
                    id, json.getString("source"), emoji.firstOrNull()
                )
            }
            return@mapNotNull null
        }
    }.toSingle()
}
