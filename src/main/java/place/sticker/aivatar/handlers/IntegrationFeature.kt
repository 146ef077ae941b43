/*
 * Serves the "generatePack" message by routing the request on its "type" to a Telegram or WhatsApp
 * flow. Each flow builds a pack through the services and maps it to a HandleResult. On success the
 * result holds a JavaScript status call and an action that opens the target app with the new pack.
 * If anything in a flow's chain fails, the error is logged and replaced by a failure status call.
 */
package place.sticker.aivatar.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.widget.Toast
import io.reactivex.Single
import org.json.JSONObject
import place.sticker.aivatar.R
import place.sticker.aivatar.domain.WhatsappPack
import place.sticker.aivatar.integration.IntegrationService
import place.sticker.aivatar.md5
import place.sticker.aivatar.api.ElkLogger
import place.sticker.aivatar.json.toList
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.aivatar.rx.toSingle
import place.sticker.aivatar.telegram.TelegramService
import place.sticker.aivatar.whatsapp.WhatsappService
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry
import java.io.FileOutputStream
import java.net.URL
import java.util.concurrent.Callable

class IntegrationFeature(private val activity: DisposingActivity,
                         private val telegramService: TelegramService,
                         private val whatsappService: WhatsappService,
                         private val integrationService: IntegrationService,
                         private val logger: ElkLogger) : MessageHandlerProvider {

    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        registry.registerHandler("generatePack", this::generatePack)
    }

    /**
     * A missing "type" key throws here, before any Single exists. An unsupported value becomes an
     * error Single that is not turned into a fail status.
     */
    private fun generatePack(obj: JSONObject): Single<HandleResult> {
        val type = obj.getString("type")
        return when (type) {
            "telegram" -> generateTelegramPack(obj)
            "whatsapp" -> generateWhatsappPack(obj)
            else -> Single.error(IllegalArgumentException("unsupported integration type: $type"))
        }
    }

    private fun generateWhatsappPack(json: JSONObject): Single<HandleResult> {
        // Without an "id", the service's main pack is used. With one, a custom pack is built from
        // the listed temp stickers.
        val id = json.optString("id", null)
        val singleOfPack  = if (id == null) {
            whatsappService.createMainPack()
        } else {
            val stickerIds = json.getJSONArray("stickersIds").toList { array, index ->
                array.getString(index)
            }
            // Only custom packs get a downloaded tray icon; the main pack goes straight to the
            // result.
            integrationService.readTempStickers(stickerIds, true).flatMap {
                // Hashing the id with md5 gives a stable pack id, so the same request id always
                // maps to the same WhatsApp pack.
                whatsappService.createPack(id.md5(), json.optString("name", "Aivatar"), it)
            }.flatMap { pack ->
                saveTrayIcon(json, pack)
            }
        }

        return singleOfPack.map { pack ->
            HandleResult("window.aivatar.setPackGenerationState({status: 'success', type: 'whatsapp'});") {
                // The intent asks WhatsApp to add the pack by its id and name, using this app's
                // content provider authority read from resources.
                val intent = Intent()
                with(intent) {
                    action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
                    putExtra("sticker_pack_id", pack.id)
                    putExtra("sticker_pack_authority", activity.getString(R.string.whatsapp_provider_authority))
                    putExtra("sticker_pack_name", pack.name)
                }
                try {
                    // If no app handles the intent, the user sees a toast instead of a crash.
                    activity.startActivityForResult(intent, 200)
                } catch (e: ActivityNotFoundException) {
                    Log.e("IntegrationFeature", "Unable to start whatsapp activity", e)
                    Toast.makeText(activity, "Error adding pack", Toast.LENGTH_LONG).show()
                }
            }
        }
        .onErrorReturn { error ->
            Log.e("IntegrationFeature", "error generating whatsapp stickers", error)
            // onErrorReturn comes after map, so failures from reading stickers, creating the pack
            // or saving the icon all end as the fail status.
            logger.logAsync("error generating whatsapp stickers", error)
            HandleResult("window.aivatar.setPackGenerationState({status: 'fail', type: 'whatsapp'});")
        }
    }

    /**
     * Downloads the image at "iconUrl" and scales it to 96 by 96 pixels without filtering. It
     * writes the result as PNG into the pack's tray.png asset, then re-emits the same pack so the
     * chain continues.
     */
    private fun saveTrayIcon(json: JSONObject, pack: WhatsappPack): Single<WhatsappPack> {
        return toSingle(Callable {
            val bitmap = URL(json.getString("iconUrl")).openStream().use {
                BitmapFactory.decodeStream(it)
            }

            val trayBitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, false)
            val fos = FileOutputStream(whatsappService.getAssetFile(pack.id, "tray.png"))
            fos.use {
                trayBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            pack
        })
    }

    private fun generateTelegramPack(obj: JSONObject): Single<HandleResult> {
        val id = obj.optString("id", null)
        val singleOfPackName = if (id == null) {
            telegramService.createMainPack()
        } else {
            val stickerIds = obj.getJSONArray("stickersIds").toList { array, index ->
                array.getString(index)
            }
            integrationService.readTempStickers(stickerIds, false).flatMap {
                // Telegram pack names are "pack_" plus the md5 of the id, and the emitted name is
                // what goes into the add-stickers link.
                telegramService.createPack("pack_${id.md5()}", it)
            }
        }

        return singleOfPackName.map { name ->
            HandleResult("window.aivatar.setPackGenerationState({status: 'success', type: 'telegram'});") {
                val stickerUrl = "https://telegram.me/addstickers/$name"
                Log.d("IntegrationFeature", "opening stickers: $stickerUrl")
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(stickerUrl)))
            }
        }
        .onErrorReturn { error ->
            Log.e("IntegrationFeature", "error generating telegram stickers", error)
            logger.logAsync("error generating telegram stickers", error)
            HandleResult("window.aivatar.setPackGenerationState({status: 'fail', type: 'telegram'});")
        }
    }

}
