/*
 * Generates sticker images for an id carried in an Intent, moving the stored sticker one stage per
 * intent: from NONE to a still JPEG, then, for stickers with more than one frame, to an animated
 * GIF. Each stage reads SVG text through Files, passes it to SimpleGenerateService, and on success
 * writes the new GenerationStatus back through StickerDao. After each stage a local
 * "place.sticker.aivatar.GENERATE" broadcast carries the id. A stored still makes the service
 * queue itself again with the same id, so the animated stage runs as a separate intent. Injection
 * in onCreate must finish before any intent is handled.
 */
package place.sticker.aivatar.job

import android.app.IntentService
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.android.AndroidInjection
import java.io.FileReader
import javax.inject.Inject
import place.sticker.aivatar.api.ElkLogger
import place.sticker.aivatar.domain.GenerationStatus
import place.sticker.aivatar.domain.Sticker
import place.sticker.aivatar.domain.StickerAnimation
import place.sticker.aivatar.files.Files
import place.sticker.aivatar.files.StickerFormat
import place.sticker.aivatar.persist.StickerDao

class GenerateService : IntentService(TAG) {

    companion object {
        const val TAG = "GenerateService"
    }

    /**
     * Injected in onCreate, so it is set before onHandleIntent runs.
     */
    @Inject
    lateinit var dao: StickerDao

    @Inject
    lateinit var logger: ElkLogger

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onHandleIntent(intent: Intent) {
        // The intent must carry an "id" string extra; without it the !! throws.
        val id = intent.extras!!.getString("id")!!
        val sticker = dao.get(id)
        // An id with no stored sticker is ignored.
        if (sticker != null) {
            onHandleSticker(dao, sticker)
        }
    }

    private fun onHandleSticker(dao: StickerDao, sticker: Sticker) {
        val start = System.currentTimeMillis()
        Log.d(TAG, "onHandleSticker $sticker")
        try {
            // A frame count of 0 means nothing can be read yet, so no stage runs.
            if (sticker.frames==0) {
                Log.d(TAG, "sticker is not yet saved")
            }
            else when (sticker.generated) {
                // generate catches its own errors, so the broadcast below is sent even when the
                // still failed.
                GenerationStatus.NONE -> {
                    //generate still
                    generateStill(dao, sticker, StickerFormat.JPEG)
                    //notify
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                        Intent("place.sticker.aivatar.GENERATE")
                            .putExtra("id", sticker.id)
                    )

                    //enqueue for animated generation
                    if (sticker.frames > 1 && dao.get(sticker.id)?.generated == GenerationStatus.STILL) {
                        Log.d(TAG, "enqueue animated sticker generation from sticker ${sticker.id}")
                        // Re-queues the same id once the still is stored, so the animated branch
                        // runs. A failed still leaves the status NONE and is not re-queued.
                        this.startService(Intent(this, GenerateService::class.java).putExtra("id", sticker.id))
                    }
                }
                // A single-frame sticker stops at the still; only frames > 1 goes on to the GIF.
                GenerationStatus.STILL -> {
                    if (sticker.frames > 1) {
                        // As with the still, the broadcast follows whether or not the animation
                        // was stored.
                        generateAnimated(dao, sticker)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(
                            Intent("place.sticker.aivatar.GENERATE")
                                .putExtra("id", sticker.id)
                        )
                    } else {
                        Log.d(TAG, "nothing to do")
                    }
                }
                GenerationStatus.ANIMATED -> Log.d(TAG, "nothing to do")
            }
            Log.d(TAG, "finished took" + (System.currentTimeMillis() - start) + "ms")
        } catch (e: Exception) {
            // Errors from generation itself are already caught in generate; this catches the rest,
            // such as DAO or broadcast failures.
            Log.e(TAG, "error generating sticker " + sticker.id, e)
        }
    }

    /**
     * If rendering fails, the full SVG text is logged through ElkLogger and the error is rethrown,
     * so generate leaves the status unchanged.
     */
    private fun generateStill(dao: StickerDao, sticker: Sticker, format: StickerFormat): Unit = generate(dao, sticker, GenerationStatus.STILL) {
        //read svg
        val svg = FileReader(Files.getSourceFile(this, sticker.id)).use { it.readText() }

        try {
            SimpleGenerateService.generateStill(
                    Files.getStickerDir(
                            this,
                            sticker.id
                    ), svg, format
            )
        } catch (e: Exception) {
            logger.logAsync("error while generating ${sticker.id} in format ${format} svg: ${svg}")
            throw e
        }
    }

    /**
     * Reads frames in index order, for example 0, 1 and 2 when frames is 3, and combines them with
     * the sticker's duration.
     */
    private fun generateAnimated(dao: StickerDao, sticker: Sticker): Unit = generate(dao, sticker, GenerationStatus.ANIMATED) {

        val frames = mutableListOf<String>()
        (0 until sticker.frames).forEach {
            val frame = FileReader(Files.getFrame(this, sticker.id, it)).use { it.readText() }
            frames.add(frame)
        }
        val src = StickerAnimation(sticker.duration, frames)
        SimpleGenerateService.generateAnimated(Files.getStickerDir(this, sticker.id), src)
    }

    /**
     * The status is written only after function returns normally, as a copy of the sticker passed
     * in with just generated changed. Failures are logged and not rethrown, so callers learn the
     * outcome only by reading the DAO again.
     */
    private fun generate(dao: StickerDao, sticker: Sticker, status: GenerationStatus, function: () -> Unit) {
        try {
            function()
            dao.update(sticker.copy(generated = status))
            Log.d(TAG, "generated $status for sticker " + sticker.id)
        } catch (e: Exception) {
            Log.e(TAG, "error generating sticker#" + sticker.id, e)
        }
    }

}
