/*
 * Builds WhatsApp sticker packs: each sticker is rendered to a WebP file in a per-pack folder
 * under external app storage, pack and sticker rows are written through the DAOs, and content URIs
 * under the provider authority are notified so readers reload. createMainPack loads stickers and
 * the first user id together and uses that user id as the pack id. It then copies the tray icon
 * into the folder that createPack made.
 */
package place.sticker.aivatar.whatsapp

import android.content.Context
import android.net.Uri
import android.util.Log

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

import place.sticker.aivatar.R
import place.sticker.aivatar.domain.WhatsappPack
import place.sticker.aivatar.domain.WhatsappSticker
import place.sticker.aivatar.external.ExternalStickerPackService
import place.sticker.aivatar.files.Files
import place.sticker.aivatar.files.StickerFormat
import place.sticker.aivatar.integration.IntegrationSticker
import place.sticker.aivatar.job.SimpleGenerateService
import place.sticker.aivatar.persist.WhatsappPackDao
import place.sticker.aivatar.persist.WhatsappStickerDao
import place.sticker.aivatar.rx.toSingle

class WhatsappService(
        private val ctx: Context,
        private val externalStickerPackService: ExternalStickerPackService,
        private val whatsappPackDao: WhatsappPackDao,
        private val whatsappStickerDao: WhatsappStickerDao,
        private val userId: Observable<String>
) {

    fun createMainPack(): Single<WhatsappPack> {
        // zip gives a Pair whose first value is the sticker list and whose second is the user id.
        // firstOrError fails if userId completes without emitting.
        return Singles.zip(
                Callable<List<IntegrationSticker>> {
                    // Each sticker's source is read as text from its source file, and the sticker
                    // keeps its first emoji; first() throws if a sticker has no emojis.
                    externalStickerPackService.getStickersForPack(30)
                            .map { sticker -> IntegrationSticker(sticker.id, Files.getSourceFile(ctx, sticker.id).readText(), sticker.emojis.first()) }
                }.toSingle(),
                userId.firstOrError()
        ).flatMap { createPack(it.second, "Aivatar", it.first) }
                .flatMap { saveMainTrayIcon(it) }
    }

    // Copies the bundled tray icon into the pack directory
    private fun saveMainTrayIcon(pack: WhatsappPack): Single<WhatsappPack> {
        return Callable<WhatsappPack> {
            ctx.assets.open("tray.png").use { input ->
                FileOutputStream(getAssetFile(pack.id, "tray.png")).use { output ->
                    input.copyTo(output)
                }
            }
            // Runs after createPack, whose mkdirs made the folder this output stream needs; the
            // same pack is passed on unchanged.
            pack
        }.toSingle()
    }

    fun createPack(packId: String, packName: String, stickers: List<IntegrationSticker>): Single<WhatsappPack>  {
        return Callable<WhatsappPack> {
            Log.d("WhatsappService", "createPack id=$packId name=$packName")
            getPackDirectory(packId).mkdirs()
            whatsappPackDao.insert(WhatsappPack(packId, packName))
            // Old rows for this pack are deleted first, so rebuilding a pack replaces its stickers
            // rather than adding to them.
            whatsappStickerDao.deleteByPackId(packId)
            // Files are written inside the map, before any row is inserted; the index sets the
            // order, so three stickers get 0, 1 and 2.
            whatsappStickerDao.insertAll(stickers.withIndex().map { (index, sticker) ->
                saveSticker(packId, sticker.source, sticker.id)
                WhatsappSticker(sticker.id, packId, index, sticker.emoji)
            })
            // Sent only after the rows are stored, so a reader reacting to the change sees the new
            // data.
            notifyChange("content://${ctx.getString(R.string.whatsapp_provider_authority)}/stickers/$packId")
            notifyChange("content://${ctx.getString(R.string.whatsapp_provider_authority)}/metadata/$packId")
            notifyChange("content://${ctx.getString(R.string.whatsapp_provider_authority)}/metadata")
            WhatsappPack(packId, packName)
        }.toSingle()
    }

    private fun saveSticker(packId: String, source: String, stickerId: String) {
        // For pack abc and sticker s1 this is whatsapp/abc/s1 in external files, notified as
        // stickers_asset/abc/s1.
        val file = getAssetFile(packId, stickerId)
        SimpleGenerateService.generateStillFile(file, source, StickerFormat.WEBP)
        notifyChange("content://${ctx.getString(R.string.whatsapp_provider_authority)}/stickers_asset/$packId/${file.name}")
    }

    private fun notifyChange(url: String) {
        Log.d("WhatsappService", "notifyChange $url")
        // A null observer means no observer is skipped when notifying.
        ctx.contentResolver.notifyChange(Uri.parse(url), null)
    }

    fun getAssetFile(packId: String, file: String): File {
        return File(getPackDirectory(packId), file)
    }

    private fun getPackDirectory(s: String): File {
        return File(ctx.getExternalFilesDir("whatsapp"), s)
    }

}
