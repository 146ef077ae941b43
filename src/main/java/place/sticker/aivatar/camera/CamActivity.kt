/*
 * Shows a camera preview, finds faces on each preview frame and returns a photo with a face box to
 * the caller. Each frame goes to a Vision face detector, and the faces become rectangles given as
 * fractions of the upright frame, mirrored for the front lens. They are drawn as an overlay, and
 * the first one is stored in bbox, which enables the capture button. Capturing rotates the picture
 * upright and passes the bitmap through container. The result intent gets the box, scaled to
 * pixels and squared by transformToDlib, plus the bitmap size. The camera starts only once camera
 * permission is held, either in onStart or when the permission result arrives.
 */
package place.sticker.aivatar.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.vision.face.Face
import com.google.android.gms.vision.face.FaceDetector
import dagger.android.AndroidInjection
import io.fotoapparat.Fotoapparat
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.preview.Frame
import io.fotoapparat.selector.*
import java.nio.ByteBuffer
import kotlinx.android.synthetic.main.activity_cam.*
import place.sticker.aivatar.R
import place.sticker.aivatar.api.ElkLogger
import place.sticker.aivatar.getPx
import place.sticker.aivatar.toList

// Smallest preview resolution whose both sides exceed 335dp, else the largest one
fun selectPreview(): Iterable<Resolution>.() -> Resolution = {
    val px = 335.getPx()
    sortedBy { it.area }.run {
        // Sorting by area ascending makes the first match the smallest one that fits. last()
        // throws if the list of resolutions is empty.
        firstOrNull { it.width > px && it.height > px } ?: last()
    }
}

class CamActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "CamActivity"

    }

    private lateinit var fotoapparat: Fotoapparat
    private var permissionsGranted: Boolean = false
    @Volatile var bbox : Rectangle? = null

    /**
     * True while a capture is in progress, so frame updates do not re-enable the capture button in
     * the meantime.
     */
    @Volatile var taken : Boolean = false

    /**
     * Read by the frame processor to decide on mirroring, and flipped by changeCamera.
     */
    var activeCamera: Camera =
        Camera.Front

    private lateinit var faceDetector: FaceDetector

    private val permissionsDelegate =
        PermissionsDelegate(this)

    lateinit var logger: ElkLogger

    /**
     * Evaluated once during construction, while activeCamera is still Front, so the initial setup
     * always uses the Front configuration.
     */
    private val configuration = activeCamera.configuration

    /**
     * Receives the captured bitmap in onTakePicture, so it must be set before a picture is taken.
     */
    lateinit var container: ImageContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val faceDetectorBuilder = FaceDetector.Builder(this)
        // Without tracking, each frame is detected on its own.
        faceDetectorBuilder.setTrackingEnabled(false)
        faceDetector = faceDetectorBuilder.build()

        setContentView(R.layout.activity_cam)
        AndroidInjection.inject(this)
        // Clips the preview to the outline shape of the group.
        findViewById<FrameLayout>(R.id.cameraGroup).clipToOutline = true

        permissionsGranted = permissionsDelegate.hasCameraPermission()


        if (permissionsGranted) {
            findViewById<FrameLayout>(R.id.cameraGroup).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.cameraGroup).visibility = View.INVISIBLE
            // The camera stays hidden until onRequestPermissionsResult reports a grant.
            permissionsDelegate.requestCameraPermission()
        }

        // The instance is built even without permission but is started only once permission is
        // granted. Its frame processor runs off the UI thread, which is why view changes are
        // posted with runOnUiThread. For 90 or 270 degrees the width and height are swapped,
        // because face positions refer to the upright image: a 640x480 frame turned 90 degrees is
        // normalised against 480x640.
        fotoapparat = Fotoapparat(
            context = this,
            view = cameraView,
            lensPosition = front(),
            scaleType = ScaleType.CenterCrop,
            cameraConfiguration = configuration.copy(frameProcessor = { frame: Frame ->
                // Google Vision rotation codes: 0 = 0°, 1 = 90°, 2 = 180°, 3 = 270°
                val rotation = when (frame.rotation) {
                    0 -> 0
                    // The direction is reversed: 90 maps to code 3 (270°), and any other value,
                    // such as 270, maps to code 1 (90°).
                    90 -> 3
                    180 -> 2
                    else -> 1
                }
                val size = if (frame.rotation == 0 || frame.rotation == 180) frame.size else frame.size.flipDimensions()
                val googleFrame = com.google.android.gms.vision.Frame.Builder()
                    .setImageData(ByteBuffer.wrap(frame.image), frame.size.width, frame.size.height, ImageFormat.NV21)
                    .setRotation(rotation)
                    .build()
                val faces = try {
                    // If detection fails, the frame counts as having no faces, so bbox is cleared
                    // and capture is disabled.
                    faceDetector.detect(googleFrame).toList()
                } catch (t: Exception) {
                    Log.e(TAG, "unable to detect faces", t)
                    emptyList<Face>()
                }
                val rects = faces.map { it.toRect(size) }.map {
                    // For the front lens, boxes are flipped horizontally. For example, x 0.1 with
                    // width 0.3 becomes x 0.6.
                    if (activeCamera == Camera.Front) it.mirror() else it
                }
                drawRects(size, rects)
                bbox = rects.getOrNull(0)
                runOnUiThread {
                    if (bbox != null) {
                        imgStatus.setImageResource(R.drawable.ic_look_good)
                        textStatus.setText(R.string.look_good)
                    } else {
                        imgStatus.setImageResource(R.drawable.ic_straighten)
                        textStatus.setText(R.string.please_straighten)
                    }
                    // Capture is possible only while a face is seen and no capture is under way.
                    btnCapture.isEnabled = bbox != null && !taken
                }

            }),
            cameraErrorCallback = { Log.e(TAG, it.toString(), it) },
            logger = loggers(logcat())
        )

        btnBack.onClick {
            finish()
        }
        btnCapture.onClick {
            takePicture()
        }

        btnCamSwitch.onClick { changeCamera() }
        btnSkip.onClick {
            onSkip()
        }

        switchFlash.onCheckedChanged(toggleFlash())
    }

    /**
     * Reflects the box about the vertical centre line in fractional coordinates.
     */
    fun Rectangle.mirror() : Rectangle {
        return Rectangle((1-x-width), y, width, height)
    }

    /**
     * Divides the face position and size by the frame dimensions. For example, position.x 120 on a
     * 480-wide frame gives 0.25.
     */
    fun Face.toRect(size: Resolution) : Rectangle {
        return Rectangle(
            (position.x/size.width).toDouble(),
            (position.y/size.height).toDouble(),
            (width/size.width).toDouble(),
            (height/size.height).toDouble())
    }

    /**
     * Allocates a new overlay bitmap the size of the upright frame on each call and scales the
     * fractions back to pixels. It is called from the frame processor and posts the result to the
     * overlay view on the UI thread.
     */
    fun drawRects(size: Resolution, rects: List<Rectangle>) {
        val overlay = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(overlay)

        val paint = Paint()
        paint.setStrokeWidth(2.getPx().toFloat())
        paint.setColor(Color.WHITE)
        paint.setStyle(Paint.Style.STROKE)

        rects.forEach {
            canvas.drawRoundRect(RectF(
                (it.x*size.width).toFloat(),
                (it.y*size.height).toFloat(),
                (it.x*size.width+it.width*size.width).toFloat(),
                (it.y*size.height+it.height*size.height).toFloat()),
                2f, 2f, paint)
        }

        runOnUiThread {
            findViewById<ImageView>(R.id.rects).setImageDrawable(BitmapDrawable(resources, overlay))
        }
    }


    /**
     * A failure while releasing is only logged, so destruction still completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            faceDetector.release()
        } catch (t: Exception) {
            Log.e(TAG, "unable to release faceDetector", t)
        }
    }

    override fun onStart() {
        super.onStart()
        // Without permission nothing starts here; onRequestPermissionsResult starts the camera
        // after a grant.
        if (permissionsGranted) {
            fotoapparat.start()
            adjustViewsVisibility()
        }
    }

    override fun onStop() {
        super.onStop()
        if (permissionsGranted) {
            fotoapparat.stop()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions, grantResults
        )

        if (permissionsDelegate.resultGranted(
                requestCode,
                permissions, grantResults
            )
        ) {
            permissionsGranted = true
            // onStart skipped the start while permission was missing, so the camera is started
            // here instead.
            fotoapparat.start()
            adjustViewsVisibility()
            findViewById<FrameLayout>(R.id.cameraGroup).visibility = View.VISIBLE
        }
    }

    private fun takePicture() {
        Log.d(TAG, "takePicture()")
        // Does nothing when no face is seen. The box captured at tap time is the one used, not any
        // later value.
        bbox?.let { box ->
            taken = true
            btnCapture.isEnabled = false
            // Focuses, then takes the picture. The identity resolution transform keeps the full
            // picture size.
            fotoapparat.autoFocus().takePicture().toBitmap { it }.whenAvailable {
                if (it != null) {
                    Log.d(TAG, "picture taken width: ${it.bitmap.width} height: ${it.bitmap.height}")
                    // Rotates by the reported degrees so the image is upright. The box stays as
                    // fractions and is scaled to the rotated size in onTakePicture.
                    it.bitmap.rotate(it.rotationDegrees).run {
                        this@CamActivity.onTakePicture(this, box)
                    }
                } else {
                    Log.d(TAG, "picture is null. ignoring")
                    logger.logAsync("unable to capture picture. is null", "ERROR")
                    // On a null picture, capture is re-armed and the button follows the current
                    // bbox again.
                    taken = false
                    btnCapture.isEnabled = bbox != null
                }
            }
        }
    }

    private fun onSkip() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onTakePicture(bitmap: Bitmap, bbox: Rectangle) {
        Log.d(TAG, "saved image bbox=$bbox")
        // The bitmap travels through the shared container, while only the box and the size go into
        // the extras.
        container.bitmap = bitmap
        // Example: box (0.25, 0.2, 0.5, 0.4) on a 1000x1500 bitmap becomes (250, 300, 500, 600) in
        // pixels. Its centre is (500, 600), and cy becomes 690. A side of 372 then gives (314,
        // 504, 372, 372).
        setResult(RESULT_OK, Intent().putExtra( "bbox", bbox.toRealCoordinates(bitmap.width, bitmap.height).transformToDlib())
            .putExtra("size", Size(bitmap.width, bitmap.height)))
        finish()
    }

    private fun changeCamera() {
        // Toggles between the two lens objects.
        activeCamera = when (activeCamera) {
            is Camera.Back -> Camera.Front
            is Camera.Front -> Camera.Back
        }

        fotoapparat.switchTo(
            lensPosition = activeCamera.lensPosition,
            cameraConfiguration = activeCamera.configuration
        )

        adjustViewsVisibility()
        // Unchecking the switch, if it was checked, fires the toggleFlash listener, which turns
        // flash off for the new lens.
        switchFlash.isChecked = false

        Log.i(
            TAG,
            "New camera position: ${if (activeCamera is Camera.Back) "back" else "front"}"
        )
    }

    /**
     * Builds the checked-change listener. When checked, it turns flash on if the lens offers it
     * and otherwise leaves it off.
     */
    private fun toggleFlash(): (CompoundButton, Boolean) -> Unit = { _, b ->
        fotoapparat.updateConfiguration(
            UpdateConfiguration(
                flashMode = if (b) firstAvailable(on(), off()) else off()
            )
        )
        Log.i(TAG, "Flash is now ${if (b) "on" else "off"}")
    }

    /**
     * The flash switch appears only when the reported capabilities include Flash.On, and that
     * check arrives asynchronously. The camera switch appears only if a front lens exists.
     */
    private fun adjustViewsVisibility() {
        fotoapparat.getCapabilities().whenAvailable {
            if (it != null) {
                switchFlash.visibility = if (it.flashModes.contains(Flash.On)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                Log.e(TAG, "Couldn't obtain capabilities.")
            }
        }

        btnCamSwitch.visibility =
            if (fotoapparat.isAvailable(front())) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Rotates by the negative of the given degrees into a new, filtered bitmap.
     */
    fun Bitmap.rotate(degrees : Int) : Bitmap {
        val matrix = Matrix().apply { postRotate(-degrees.toFloat())}
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }


    /**
     * Pairs each lens selector with its configuration. Back prefers continuous-picture focus and
     * Front prefers fixed focus. Both use standard-ratio highest picture resolution and
     * selectPreview for the preview.
     */
    sealed class Camera(
        val lensPosition: Iterable<LensPosition>.() -> LensPosition?,
        val configuration: CameraConfiguration
    ) {

        object Back : Camera(
            back(),
            CameraConfiguration(
                flashMode = off(),
                focusMode = firstAvailable(
                    continuousFocusPicture(),
                    autoFocus()
                ),
                previewFpsRange = highestFps(),
                pictureResolution = standardRatio(highestResolution()),
                previewResolution = standardRatio(selectPreview())
            )
        )

        object Front : Camera(
            front(),
            CameraConfiguration(
                flashMode = off(),
                focusMode = firstAvailable(
                    fixed(),
                    autoFocus()
                ),
                previewFpsRange = highestFps(),
                pictureResolution = standardRatio(highestResolution()),
                previewResolution = standardRatio(selectPreview())
            )
        )
    }

}
