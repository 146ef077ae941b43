/*
 * Keeps a local sticker cache (database rows plus per-sticker files) in step with messages from a
 * web page, and answers that page with JavaScript calls on window.aivatar. A stored hash acts as
 * the cache version: an empty hash means nothing is cached, and a different non-empty hash wipes
 * every sticker directory and row. setStickersCacheState creates placeholder rows that
 * setCachedSticker later fills, because setCachedSticker skips any id that has no row. The
 * @Synchronized methods share the instance lock, so reset, state updates and sticker writes never
 * interleave with one another.
 */
package place.sticker.aivatar.handlers

import android.content.Context
import android.content.Intent
import android.util.Log

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

import java.io.File
import javax.inject.Named

import org.json.JSONArray
import org.json.JSONObject

import place.sticker.aivatar.domain.Sticker
import place.sticker.aivatar.files.Files
import place.sticker.aivatar.job.GenerateService
import place.sticker.aivatar.json.toList
import place.sticker.aivatar.persist.StickerDao
import place.sticker.aivatar.prefs.JsonPrefProvider
import place.sticker.aivatar.prefs.LongPrefProvider
import place.sticker.aivatar.prefs.StringPrefProvider
import place.sticker.aivatar.rx.readTextRx
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry

class CacheFeature(
    private val ctx: Context,
    private val dao: StickerDao,
    @Named("hash") private val hashPref: StringPrefProvider,
    private val authData: JsonPrefProvider,
    private val lastUpdateDatePref: LongPrefProvider
) : MessageHandlerProvider {
    /**
     * The methods that change state or write files are registered as background handlers. The two
     * getters return Singles whose HandleResult carries a script string.
     */
    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        registry.registerBackgroundHandler("setStickersCacheState", this::setStickersCacheStateInBackground)
        registry.registerBackgroundHandler("setCachedSticker", this::setCachedStickerInBackground)
        registry.registerBackgroundHandler("resetAvatar", this::resetAvatarInBackground)
        registry.registerHandler("getStickersCacheState") { -> getStickersCacheState() }
        registry.registerHandler("getCachedSticker") { json -> getCachedSticker(json) }
        registry.registerBackgroundHandler("addStickerToTemporaryCache", this::addStickerToTemporaryCache)
        registry.registerBackgroundHandler("finishStickersTransferToTemporaryCache") { json ->
        }
    }

    @Synchronized
    private fun resetAvatarInBackground() {
        // The hash is cleared before the files, so a concurrent getStickersCacheState, which is
        // not synchronized, already reports 'empty'.
        hashPref.remove().blockingGet()
        // Only the avatar-related keys are removed from the stored JSON. The lambda edits the
        // object in place and returns it.
        authData.update {
            it.remove("avatarId")
            it.remove("configuration")
            it.remove("photoUrl")
            it
        }.blockingGet()
        deleteAll()
    }

    private fun addStickerToTemporaryCache(json: JSONObject) {
        val stickerData = json.getJSONObject("sticker")
        // The sticker id becomes a file name under the "temp" external files directory.
        // resolveInside throws for an id that would resolve outside that directory.
        val file = resolveInside(ctx.getExternalFilesDir("temp"), stickerData.getString("id"))
        // The whole sticker JSON is written, not only its source. A later call with the same id
        // overwrites the file.
        file.outputStream().use { it.write(stickerData.toString().toByteArray()) }
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. For example, base /x/temp with
     * name "../a" gives /x/a, which fails the prefix check and throws.
     */
    private fun resolveInside(base: File?, name: String): File {
        val file = File(base, name)
        val basePath = (base ?: File("")).canonicalFile
        val filePath = file.canonicalFile
        // Adding the separator stops a sibling such as /x/temp2/a from matching the prefix
        // /x/temp.
        if (!filePath.path.startsWith(basePath.path + File.separator)) {
            throw IllegalArgumentException("invalid sticker id: $name")
        }
        return file
    }

    @Synchronized
    private fun setStickersCacheStateInBackground(json: JSONObject) {
        val currentHash = hashPref.get().blockingGet()
        // An empty stored hash means nothing has been cached yet, so the first load never deletes
        // anything.
        if (currentHash != "" && currentHash != json.getString("hash")) {
            Log.d("CacheFeature", "hash changed. clear all stickers")
            deleteAll()
        }
        // These writes are subscribed to without blocking, unlike the blocking read above.
        hashPref.set(json.getString("hash")).subscribe()
        lastUpdateDatePref.set(json.getLong("lastUpdateDate")).subscribe()
        // Each listed id gets a placeholder row with 0 frames and empty tags. getCachedSticker
        // returns an error for such a row until setCachedSticker fills it.
        dao.insertAll(
            json.getJSONArray("stickersIds").toList { arr, i ->
                Sticker(arr.getString(i), 0, 0, 0, "", 0)
            }
        )
        val stickerIds = json.getJSONArray("stickersIds").toList { arr, i -> arr.getString(i) }
        // Files are removed before the rows are deleted, because the stale ids are read from those
        // rows.
        dao.getNotIn(stickerIds).forEach {
            Log.d("CacheFeature", "deleting cache for $it")
            Files.getStickerDir(ctx, it.id).deleteRecursively()
        }
        dao.deleteNotIn(stickerIds)

        Log.d("CacheFeature", "inserted stickers")
    }

    @Synchronized
    private fun setCachedStickerInBackground(json: JSONObject) {
        val stickerData = json.getJSONObject("sticker")
        // An id with no row is ignored: nothing is written and no service is started.
        stickerData.getString("id").let { id ->
            dao.get(id)?.let { sticker ->
                val animated = stickerData.getString("type") == "SVG_ANIMATION"
                Files.getStickerDir(ctx, id).mkdirs()
                Files.getSourceFile(ctx, id).let { file ->
                    file.bufferedWriter().use { it.write(stickerData.getString("source")) }
                }
                // If an animated sticker has no animation object, frames and duration keep their
                // stored values, which are 0 for a fresh placeholder.
                if (animated) {
                    stickerData.optJSONObject("animation")?.let { animation ->
                        val frames = animation.getJSONArray("frames")
                        for (i in 0 until frames.length()) {
                            val frame = Files.getFrame(ctx, id, i)
                            frame.bufferedWriter().use { w -> w.write(frames.getString(i)) }
                        }
                        // The frame count later encodes the type. For example, 3 frames are
                        // written as frame files 0 to 2, and getCachedSticker reports
                        // SVG_ANIMATION because 3 is greater than 1.
                        sticker.frames = frames.length()
                        sticker.duration = animation.getInt("duration")
                    }
                } else {
                    sticker.frames = 1
                    sticker.duration = 0
                }
                sticker.tags = stickerData.getString("tags")
                sticker.order = stickerData.getInt("sortIndex")
                sticker.updateDate = stickerData.getLong("updateDate")
                dao.update(sticker)
                // GenerateService is started with the id only after the row has been updated.
                ctx.startService(Intent(ctx, GenerateService::class.java).putExtra("id", id))
            }
        }
    }

    private fun deleteAll() {
        // Directories are deleted before the rows, because the rows are the only list of sticker
        // ids.
        dao.getAll().forEach {
            Files.getStickerDir(ctx, it.id).let { dir ->
                Log.d("CacheFeature", "deleting dir:${dir.absolutePath}: ${dir.deleteRecursively()}")
            }
        }
        dao.deleteAll()
    }

    fun getStickersCacheState(): Single<HandleResult> {
        return hashPref.get().flatMap { hash ->
            if (hash == "") {
                // An empty hash answers 'empty' without querying the database.
                Single.just(HandleResult("window.aivatar.setStickersCacheState({status: 'empty'})"))
            } else {
                getStickersCacheStateInternal(hash)
            }
        }
    }

    private fun getStickersCacheStateInternal(hash: String): Single<HandleResult> {
        Log.d("CacheFeature", "getStickersCacheState hash=$hash")
        // zipWith waits for both the rows and the stored date. An empty table also gives 'empty',
        // even when a hash is set.
        return dao.getAllRx().zipWith(lastUpdateDatePref.get()).map { (all, updateDate) ->
            if (all.isEmpty()) {
                return@map HandleResult("window.aivatar.setStickersCacheState({status: 'empty'})")
            } else {
                HandleResult(
                    "window.aivatar.setStickersCacheState(${JSONObject().also { json ->
                        json.put("hash", hash)
                        json.put("status", "set")
                        json.put("lastUpdateDate", updateDate)
                        json.put("stickersIds", JSONArray().also {
                            all.forEach { sd ->
                                it.put(sd.id)
                            }
                        })
                    }})"
                )
            }
        }
    }

    fun getCachedSticker(json: JSONObject): Single<HandleResult> {
        val stickerId = json.getString("stickerId")
        // The row and the source file are read together. If either Single fails, the result fails.
        return dao.getSingleSticker(stickerId)
            .zipWith(Files.getSourceFile(ctx, stickerId).readTextRx())
            .flatMap { (sticker, source) ->
            if (sticker.frames == 0) {
                Single.error(IllegalStateException("sticker $stickerId has 0 frames"))
            } else {
                Single.just(
                    HandleResult(
                        "window.aivatar.setCachedSticker(${JSONObject()
                            .put("id", stickerId)
                            .put("type", if (sticker.frames == 1) "SVG" else "SVG_ANIMATION")
                            .put("tags", sticker.tags)
                            .put("sortIndex", sticker.order)
                            .put("updateDate", sticker.updateDate)
                            .put("source", source)})"
                    )
                )
            }
        }
    }
}
