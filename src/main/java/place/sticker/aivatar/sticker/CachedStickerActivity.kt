/*
 * Displays a single stored sticker, chosen by the "id" intent extra, and lets the user share it.
 * The DAO stream for that id is mirrored into a BehaviorSubject. The subject feeds two main-thread
 * subscriptions: one toggles the share button's visibility and one redraws the image. The share
 * click reads the subject's latest value. Every subscription is registered with the base activity
 * so onDestroy disposes it.
 */
package place.sticker.aivatar.sticker

import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.view.visibility

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import place.sticker.aivatar.R
import place.sticker.aivatar.analytics.AnalyticsService
import place.sticker.aivatar.domain.GenerationStatus
import place.sticker.aivatar.domain.Sticker
import place.sticker.aivatar.files.Files
import place.sticker.aivatar.persist.StickerDao
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.aivatar.rx.disposeOnDestroy
import place.sticker.aivatar.rx.toBehaviourSubject
import place.sticker.aivatar.svg.SvgSoftwareLayerSetter

class CachedStickerActivity : DisposingActivity() {

    @Inject
    lateinit var analytics: AnalyticsService

    @Inject
    lateinit var dao: StickerDao

    override fun initView() {
        setContentView(R.layout.activity_sticker)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate sets the layout and then injects, so dao and analytics are usable only
        // after this call.
        super.onCreate(savedInstanceState)

        val intent = getIntent()
        // Both the extras bundle and the id are required. If either is missing, the !! throws and
        // the activity crashes.
        val id = intent.extras!!.getString("id")!!

        val (sticker, stickerSubscription) =
            dao.getDistinct(id).toBehaviourSubject()
        
        stickerSubscription.disposeOnDestroy(this)

        val backSubscription = findViewById<ImageButton>(R.id.btnBack)
            .clicks().subscribe {
                finish()
            }

        backSubscription.disposeOnDestroy(this)

        val shareSubscription = findViewById<Button>(R.id.btnShare)
            .clicks().subscribe {
                // Uses whichever sticker the subject holds at click time.
                share(sticker.value!!)
            }

        shareSubscription.disposeOnDestroy(this)

        // Sharing is only offered once a generated sticker exists
        val visibilitySubscription = sticker
            .map {
                // RxBinding's visibility consumer shows the button for true and sets it GONE for
                // false.
                it.generated != GenerationStatus.NONE
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(findViewById<Button>(R.id.btnShare).visibility())
        visibilitySubscription.disposeOnDestroy(this)

        val showSubscription =
            sticker.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    show(it)
                }

        showSubscription.disposeOnDestroy(this)
    }

    private fun share(sticker: Sticker) {
        // The share is recorded before the chooser opens, whether or not the user completes it.
        analytics.trackShareEvent(sticker.id)
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            Uri.parse(
                "content://${getString(R.string.provider_authority)}/${
                    Files.getStickerPath(
                        sticker.id, sticker.generated
                    )
                }"
            )
        )
        // The MIME type follows the generation status, so receivers see a type matching the shared
        // file.
        shareIntent.setType(sticker.generated.contentType)
        startActivity(
            Intent.createChooser(
                shareIntent, resources.getText(R.string.share_sticker)
            )
        )
    }

    private fun show(sticker: Sticker) {
        Log.d("CachedStickerActivity", "show " + sticker)
        // NONE and STILL both render the SVG source file as a PictureDrawable. ANIMATED loads the
        // animated file with Glide's default decoding. Memory and disk caches are skipped so that
        // a file rewritten at the same path is read fresh on each emission.
        when (sticker.generated) {
            GenerationStatus.NONE -> Glide.with(this)
                .`as`(PictureDrawable::class.java)
                .listener(SvgSoftwareLayerSetter())
                .load(Files.getSourceFile(this, sticker.id))
                .apply(
                    RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(findViewById<ImageView>(R.id.stickerView))

            GenerationStatus.STILL -> Glide.with(this)
                .`as`(PictureDrawable::class.java)
                .listener(SvgSoftwareLayerSetter())
                .load(Files.getSourceFile(this, sticker.id))
                .apply(
                    RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(findViewById<ImageView>(R.id.stickerView))

            // There is no SVG listener or PictureDrawable type here, because this branch loads the
            // animated file rather than the SVG source.
            GenerationStatus.ANIMATED -> Glide.with(this)
                .load(Files.getAnimatedFile(this, sticker.id))
                .apply(
                    RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(findViewById<ImageView>(R.id.stickerView))
        }
    }

}
