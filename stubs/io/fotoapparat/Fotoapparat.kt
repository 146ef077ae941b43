// Stand-in for the Fotoapparat camera library (a camera device, which the Robolectric host has
// not). The scene in front of the camera is the image file that the system property
// "fotoapparat.image" names: started, it hands the frame processor a preview frame of that image
// (NV21, rotation 0), and a new one whenever the file changes; a photo is that image. Without the
// file no frame comes and a photo is null.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.preview.Frame
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.view.CameraView
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

/**
 * The view and scale type are ignored here, so no preview is drawn, unlike the library, which
 * shows the camera preview in the given CameraView.
 */
class Fotoapparat(
    context: Context,
    view: CameraView,
    lensPosition: Iterable<LensPosition>.() -> LensPosition? = { firstOrNull() },
    scaleType: ScaleType = ScaleType.CenterCrop,
    private var cameraConfiguration: CameraConfiguration = CameraConfiguration(),
    private val cameraErrorCallback: (Throwable) -> Unit = {},
    private val logger: Logger = Logger()
) {
    private var lens: LensPosition? = LENSES.lensPosition()
    private var flash: Flash = Flash.Off
    @Volatile
    private var running: Thread? = null

    fun start() {
        if (lens == null) {
            cameraErrorCallback(IllegalStateException("no camera for the selected lens"))
            return
        }
        inFlight.incrementAndGet()
        val thread = Thread {
            var seen = -1L
            var first = true
            try {
                while (running === Thread.currentThread()) {
                    val file = imageFile()
                    val stamp = file?.lastModified() ?: -1L
                    if (file != null && stamp != seen) {
                        seen = stamp
                        if (!first) inFlight.incrementAndGet()
                        first = false
                        try {
                            readPixels(file)?.let { cameraConfiguration.frameProcessor?.invoke(toFrame(it)) }
                        } finally {
                            inFlight.decrementAndGet()
                        }
                    } else if (first) {
                        first = false
                        inFlight.decrementAndGet()
                    }
                    Thread.sleep(100)
                }
            } catch (e: InterruptedException) {
                // stopped
            } finally {
                if (first) inFlight.decrementAndGet()
            }
        }
        running = thread
        thread.isDaemon = true
        thread.start()
        logger.log("camera started")
    }

    fun stop() {
        running?.interrupt()
        running = null
        logger.log("camera stopped")
    }

    // This returns at once without focusing, unlike the library, which asks the camera to focus.
    fun autoFocus(): Fotoapparat = this

    fun takePicture(): PhotoResult = PhotoResult {
        imageFile()?.let { readPixels(it) }?.let {
            BitmapPhoto(Bitmap.createBitmap(it.pixels, it.width, it.height, Bitmap.Config.ARGB_8888), 0)
        }
    }

    fun switchTo(lensPosition: Iterable<LensPosition>.() -> LensPosition?, cameraConfiguration: CameraConfiguration) {
        val wasRunning = running != null
        stop()
        lens = LENSES.lensPosition()
        this.cameraConfiguration = cameraConfiguration
        if (wasRunning) start()
    }

    fun updateConfiguration(update: UpdateConfiguration) {
        // Only the flash mode is taken, and the chosen flash changes no frame or photo here,
        // unlike the library, which applies it to the camera.
        update.flashMode?.let { selector -> FLASHES.selector()?.let { flash = it } }
    }

    fun getCapabilities(): PendingResult<Capabilities> = PendingResult {
        Capabilities(if (lens == LensPosition.Back) FLASHES.toSet() else setOf(Flash.Off))
    }

    // The selector runs over a fixed front and back lens list rather than the device's cameras, so
    // front or back always counts as available here, unlike the library.
    fun isAvailable(selector: Iterable<LensPosition>.() -> LensPosition?): Boolean = LENSES.selector() != null

    private class Pixels(val pixels: IntArray, val width: Int, val height: Int)

    private fun imageFile(): File? = System.getProperty(IMAGE_PROPERTY)?.let { File(it) }?.takeIf { it.isFile }

    private fun readPixels(file: File): Pixels? {
        val image = ImageIO.read(file) ?: return null
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        return Pixels(pixels, image.width, image.height)
    }

    /** RGB to NV21: the luma plane, then interleaved V and U for each 2x2 block. */
    private fun toFrame(p: Pixels): Frame {
        val w = p.width - p.width % 2
        val h = p.height - p.height % 2
        val data = ByteArray(w * h * 3 / 2)
        for (y in 0 until h) for (x in 0 until w) {
            val c = p.pixels[y * p.width + x]
            val r = c shr 16 and 0xff
            val g = c shr 8 and 0xff
            val b = c and 0xff
            data[y * w + x] = ((77 * r + 150 * g + 29 * b) shr 8).toByte()
            if (y % 2 == 0 && x % 2 == 0) {
                val i = w * h + (y / 2) * w + x
                data[i] = (((128 * r - 107 * g - 21 * b) shr 8) + 128).coerceIn(0, 255).toByte()
                data[i + 1] = (((-43 * r - 85 * g + 128 * b) shr 8) + 128).coerceIn(0, 255).toByte()
            }
        }
        return Frame(Resolution(w, h), data, 0)
    }

    class Capabilities(val flashModes: Set<Flash>)

    companion object {
        const val IMAGE_PROPERTY = "fotoapparat.image"
        private val LENSES = listOf(LensPosition.Front, LensPosition.Back)
        private val FLASHES = listOf(Flash.Off, Flash.On)
        internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** Frames and photos being worked on, for a host that waits for background work. */
        @JvmField
        val inFlight = AtomicInteger()
    }
}
