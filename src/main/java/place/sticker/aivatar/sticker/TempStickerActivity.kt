/*
 * Shows a sticker passed as JSON in the "sticker" intent extra and lets the user share a file
 * generated from it. onCreate starts two independent Singles. The first renders the SVG "source"
 * to a bitmap as a preview. The second generates an animated or still file in the temp sticker
 * directory, then reveals the share button. Both results are observed on the main thread before
 * any view is touched. If the file is animated, the preview subscription is disposed and Glide
 * shows the file instead. Every subscription is tied to disposeOnDestroy.
 */
package place.sticker.aivatar.sticker

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Callable
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject
import place.sticker.aivatar.R
import place.sticker.aivatar.analytics.AnalyticsService
import place.sticker.aivatar.domain.GenerationStatus
import place.sticker.aivatar.domain.StickerAnimation
import place.sticker.aivatar.files.Files
import place.sticker.aivatar.files.StickerFormat
import place.sticker.aivatar.job.SVGUtils
import place.sticker.aivatar.job.SimpleGenerateService
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.aivatar.rx.disposeOnDestroy
import place.sticker.aivatar.rx.toSingle

class TempStickerActivity : DisposingActivity() {

    @Inject
    lateinit var analytics: AnalyticsService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // TODO handle null inputs
        val data = intent.extras!!.getString("sticker")
        // The JSONObject constructor throws on malformed text, and each getString or getJSONObject
        // throws when its key is missing. The code reads "id", "source" and "type", plus
        // "animation" with "duration" and "frames" for the animated type.
        val sticker = JSONObject(data)
        Log.d("TempStickerActivity", "got sticker: " + sticker)

        val source = sticker.getString("source")
        // The preview subscription is kept in a variable so the animated branch can dispose it. If
        // the preview has not arrived yet, its later setImageDrawable is then dropped and cannot
        // overwrite the Glide image.
        val disposableSticker = toBitmap(source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                    { stickerBm ->
                        val stickerView = findViewById<ImageView>(R.id.stickerView)
                        stickerView.setImageDrawable(BitmapDrawable(resources, stickerBm))
                    },
                    { e -> Log.e("TempStickerActivity", "error loading source", e) }
                )
        disposableSticker.disposeOnDestroy(this)

        // The Pair result is destructured into the generated file and its status.
        generate(sticker)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (file, status) ->
                    Log.d("TempStickerActivity", "generated $file status=$status")

                    // show share button
                    val shareButton = findViewById<Button>(R.id.btnShare)
                    shareButton.visibility = View.VISIBLE
                    // The Single succeeds at most once, so only one click subscription is ever
                    // attached to the share button.
                    shareButton.clicks()
                            .subscribe {
                                // The id is read at click time, so a missing "id" fails inside the
                                // click handler rather than during generation.
                                val id = sticker.getString("id")
                                
                                // share passes a content uri for the generated file
                                share(id, file.name, status)
                            }
                            .disposeOnDestroy(this)

                    // A STILL result leaves the bitmap preview in place.
                    if (status == GenerationStatus.ANIMATED) {
                        disposableSticker.dispose()

                        // show animated sticker
                        Glide.with(this)
                                .load(file)
                                .apply(RequestOptions()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(findViewById<ImageView>(R.id.stickerView))
                    } else {
                        // TODO handle still / error
                    }
                }, { e -> Log.e("TempStickerActivity", "error generating sticker", e) })
                .disposeOnDestroy(this)

        findViewById<ImageButton>(R.id.btnBack).clicks()
                .subscribe { this.finish() }
                .disposeOnDestroy(this)
    }

    internal fun share(id: String, fileName: String, status: GenerationStatus) {
        analytics.trackShareEvent(id)

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND

        val contentUri = Uri.parse("content://${getString(R.string.provider_authority)}/stickers/temp/$fileName")
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        // The MIME type comes from the status, so animated and still files are announced
        // differently.
        shareIntent.type = status.contentType

        startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.share_sticker)))
    }

    override fun initView() {
        setContentView(R.layout.activity_sticker)
    }

    private fun toBitmap(source: String): Single<Bitmap> {
        // The SVG is read only when the Single is subscribed, because the work is wrapped in a
        // Callable.
        return Callable { SVGUtils.readSvg(source, false) }.toSingle()
    }

    // returns a pair of the generated file and its status (animated or still)
    private fun generate(sticker: JSONObject): Single<Pair<File, GenerationStatus>> {
        return Callable {
            // Only the exact type "SVG_ANIMATION" takes the animated path. Any other value,
            // including an unknown one, produces a JPEG still from "source".
            if (sticker.getString("type") == "SVG_ANIMATION") {
                val animation = sticker.getJSONObject("animation")
                val frames: JSONArray = animation.getJSONArray("frames")
                // The frames are copied in order into a list sized to their count; three frames
                // give a list of three strings.
                val frameData = ArrayList<String>(frames.length()).apply {
                    for (i in 0 until frames.length()) {
                        add(frames.getString(i))
                    }
                }

                val destDir = Files.getTempStickerDir(this)

                // TODO is final generated file already ready to share?
                val animated = SimpleGenerateService.generateAnimated(destDir,
                        StickerAnimation(animation.getInt("duration"), frameData))
                Pair(animated, GenerationStatus.ANIMATED)
            } else {
                val destDir = Files.getTempStickerDir(this)
                val source = sticker.getString("source")
                val still = SimpleGenerateService.generateStill(destDir, source, StickerFormat.JPEG)
                Pair(still, GenerationStatus.STILL)
            }
        }.toSingle<Pair<File, GenerationStatus>>()
    }
}
