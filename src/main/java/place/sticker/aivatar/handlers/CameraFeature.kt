/*
 * Ties the page to the camera screen in two steps. The "openCamera" message starts CamActivity for
 * a result. The activity then has to pass its onActivityResult calls here. The photo returns
 * through the shared ImageContainer while the intent carries only the face box and size. The page
 * learns the outcome through window.aivatar.setCameraResult as a JSON object whose status is
 * cancelled, fail or success.
 */
package place.sticker.aivatar.handlers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONArray
import org.json.JSONObject
import place.sticker.aivatar.R
import place.sticker.aivatar.api.ElkLogger
import place.sticker.aivatar.camera.CamActivity
import place.sticker.aivatar.camera.ImageContainer
import place.sticker.aivatar.camera.Rectangle
import place.sticker.aivatar.camera.Size
import place.sticker.aivatar.recognition.RecognitionService
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.aivatar.rx.disposeOnDestroy
import place.sticker.aivatar.rx.toSingle
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry
import place.sticker.common.messaging.MessagingWebView
import java.io.File

/**
 * Takes a photo through CamActivity, recognises the face on it and hands the page the cropped
 * photo with the recognised attributes.
 */
class CameraFeature(
    private val activity: DisposingActivity,
    private val view: MessagingWebView,
    private val recognition: RecognitionService,
    private val container: ImageContainer,
    private val logger: ElkLogger
) : MessageHandlerProvider {

    companion object {
        /**
         * onActivityResult ignores every other code, so no other request of the same activity may
         * reuse 100.
         */
        const val REQUEST_CODE = 100
    }

    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        // The launch is wrapped in a HandleResult inside an already completed Single rather than
        // run when the handler is called; the photo's outcome reaches the page later, through
        // setCameraResult.
        registry.registerHandler("openCamera") { ->
            Single.just(HandleResult {
                activity.startActivityForResult(Intent(activity, CamActivity::class.java), REQUEST_CODE)
            })
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        // The photo is taken from the shared container, not from the result intent; only the box
        // and the size travel as extras.
        val bitmap = container.bitmap
        val bbox = data?.getParcelableExtra<Rectangle>("bbox")
        // A non-OK result, an empty container or a missing box all report cancelled; for example,
        // backing out of the camera gives RESULT_CANCELED and the page hears status 'cancelled'.
        if (resultCode != Activity.RESULT_OK || bitmap == null || bbox == null) {
            view.call("window.aivatar.setCameraResult({status: 'cancelled'});")
            return
        }
        // Cleared before recognition starts, so only this call chain holds the bitmap, and a later
        // result that brings no new photo reports cancelled.
        container.bitmap = null
        // The size extra is only logged; nothing else reads it.
        Log.d("CameraFeature", "photo size=${data.getParcelableExtra<Size>("size")} bbox=$bbox")
        // recognize runs inside the Single, so an exception from recognition or from writing the
        // file turns into the fail result below.
        toSingle { recognize(bitmap, bbox) }
            .onErrorReturn {
                Log.e("CameraFeature", "unable to recognize the photo", it)
                logger.logAsync("unable to recognize the photo", it)
                JSONObject().put("status", "fail")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> view.call("window.aivatar.setCameraResult($result);") }
            .disposeOnDestroy(activity)
    }

    /**
     * Runs recognition with the face box and writes the cropped face as a JPEG at quality 90. It
     * then builds the success object that names that file by content URI and lists the recognised
     * attributes.
     */
    private fun recognize(bitmap: Bitmap, bbox: Rectangle): JSONObject {
        val result = recognition.process(bitmap, bbox)
        // The name is fixed, so each capture overwrites the previous photo; the content URI built
        // below repeats this camera directory and file name.
        val file = File(activity.getExternalFilesDir("camera"), "photo.jpg")
        // If getExternalFilesDir gives null, the file has no parent, the !! throws, and the page
        // gets status fail.
        file.parentFile!!.mkdirs()
        // use closes the stream even when compress throws.
        file.outputStream().use { result.cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Numeric attributes are put as doubles; rawData becomes an array of arrays of doubles,
        // one inner array for each entry of rawData.
        return JSONObject()
            .put("status", "success")
            .put("photoUrl", "content://${activity.getString(R.string.provider_authority)}/camera/photo.jpg")
            .put("gender", result.gender.name)
            .put("hairColor", result.hairColor)
            .put("hairLength", result.hairLength)
            .put("hairRealLength", result.hairRealLength.toDouble())
            .put("foreheadIsOpen", result.foreheadIsOpen)
            .put("bangLength", result.bangLength.toDouble())
            .put("skinColor", result.skinColor)
            .put("hairVolume", result.hairVolume.toDouble())
            .put("glasses", result.glasses)
            .put("moustache", result.moustache.toDouble())
            .put("beard", result.beard.toDouble())
            .put("sideburns", result.sideburns.toDouble())
            .put("rawData", JSONArray(result.rawData.map { values -> JSONArray(values.map { it.toDouble() }) }))
    }
}
