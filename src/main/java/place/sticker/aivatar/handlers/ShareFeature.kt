/*
 * Handles the page's share message by opening one of two sticker screens, depending on whether the
 * sticker is already stored. A stored sticker opens CachedStickerActivity with only its id.
 * Otherwise TempStickerActivity gets the whole sticker JSON as a string.
 */
package place.sticker.aivatar.handlers

import android.content.Intent
import io.reactivex.Single
import org.json.JSONObject
import place.sticker.aivatar.analytics.AnalyticsService
import place.sticker.aivatar.persist.StickerDao
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.aivatar.sticker.CachedStickerActivity
import place.sticker.aivatar.sticker.TempStickerActivity
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry

class ShareFeature(private val dao: StickerDao, internal val activity: DisposingActivity, private val analytics: AnalyticsService) : MessageHandlerProvider {
    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        registry.registerHandler("share", ::share)
    }


    fun share(json: JSONObject): Single<HandleResult> {
        // getJSONObject and getString throw on a missing key before tracking or lookup, so that
        // exception leaves share itself rather than the returned Single.
        val sticker = json.getJSONObject("sticker")
        val id = sticker.getString("id")
        analytics.trackTapEvent(id)
        return dao.getMaybeSticker(id)
            .map {
                // The result holds a lambda, so the activity starts only when the caller runs it;
                // request code -1 asks for no result back.
                HandleResult {
                    val intent = Intent(activity, CachedStickerActivity::class.java)
                    intent.putExtra("id", id)
                    activity.startActivityForResult(intent, -1, null)
                }
            }.switchIfEmpty(Single.just(HandleResult {
                val intent = Intent(activity, TempStickerActivity::class.java)
                intent.putExtra("sticker", sticker.toString())
                activity.startActivityForResult(intent, -1, null)
            })
            )
    }
}
