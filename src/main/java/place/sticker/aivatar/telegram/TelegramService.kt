/*
 * Gets a sticker pack name from the bot client for a list of integration stickers, creating the
 * pack only when it does not exist yet. createMainPack pairs the main stickers with the stored
 * hash and builds the pack id as "pack_" plus the hash's md5. It then hands off to createPack.
 * createPack looks the pack up by id. Only when that lookup completes empty does it upload the
 * stickers one by one and create the pack from the uploaded entries.
 */
package place.sticker.aivatar.telegram

import android.util.Log

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

import java.io.File
import javax.inject.Named

import place.sticker.aivatar.md5
import place.sticker.aivatar.api.TelegramBotClient
import place.sticker.aivatar.api.TgSticker
import place.sticker.aivatar.files.StickerFormat
import place.sticker.aivatar.integration.IntegrationService
import place.sticker.aivatar.integration.IntegrationSticker
import place.sticker.aivatar.job.SimpleGenerateService
import place.sticker.aivatar.prefs.StringPrefProvider

class TelegramService(
    private val client: TelegramBotClient,
    private val integrationService: IntegrationService,
    @Named("hash") private val hash: StringPrefProvider
) {

    fun createMainPack(): Single<String> = Singles.zip(
        integrationService.getMainStickers(),
        hash.firstOrError()
    ).flatMap { (stickers, hash) ->
        val packId = "pack_" + hash.md5()
        createPack(packId, stickers)
    }

    fun createPack(packId: String, stickers: List<IntegrationSticker>): Single<String> {
        // Single.defer keeps the upload from being built or started unless the lookup finishes
        // with no pack.
        return client.getStickerPack(packId)
            .map { json -> json.getString("name") }
            .switchIfEmpty(Single.defer { uploadNewPack(packId, stickers) })
    }

    private fun uploadNewPack(packId: String, list: List<IntegrationSticker>): Single<String> {
        Log.d("TelegramService", "uploading new pack")
        return uploadStickers(list).flatMap {
            client.createStickerPack(packId, it)
        }
    }

    // Uploads stickers one after another; stickers without an emoji are skipped.
    private fun uploadStickers(list: List<IntegrationSticker>): Single<List<TgSticker>> {
        // The empty list ends the recursion and is also the result for an empty input.
        return if (list.isEmpty()) {
            Single.just(emptyList())
        } else {
            val first = list.first()
            if (first.emoji != null) {
                client.uploadSticker(
                    fileName = first.id + ".png",
                    contentType = "image/png",
                    callback = { outputStream ->
                        val file = generatePng(first.source)
                        try {
                            // The PNG is rendered fully into a temp file before copying, and the
                            // finally block deletes it even if the copy throws.
                            file.inputStream().use { it.copyTo(outputStream) }
                        } finally {
                            file.delete()
                        }
                    }).map { TgSticker(it, first.emoji) }
                    .flatMap { entry ->
                        uploadStickers(list.drop(1)).map { listOf(entry) + it }
                    }
            } else {
                uploadStickers(list.drop(1))
            }
        }
    }

    private fun generatePng(s: String): File {
        val tempFile = File.createTempFile("temp", ".png")
        SimpleGenerateService.generateStillFile(tempFile, s, StickerFormat.PNG)
        return tempFile
    }

}
