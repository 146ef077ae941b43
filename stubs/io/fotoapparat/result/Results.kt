// Stand-in for the Fotoapparat camera library (a camera device, which the Robolectric host has
// not): results that are computed off the main thread and handed to the main thread.
package io.fotoapparat.result

import android.graphics.Bitmap
import io.fotoapparat.Fotoapparat
import io.fotoapparat.parameter.Resolution

class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)

class PendingResult<T>(private val compute: () -> T) {
    fun whenAvailable(callback: (T?) -> Unit) {
        Fotoapparat.inFlight.incrementAndGet()
        Thread {
            val value = try {
                compute()
            } catch (e: Exception) {
                null
            }
            Fotoapparat.mainHandler.post { callback(value) }
            Fotoapparat.inFlight.decrementAndGet()
        }.start()
    }
}

class PhotoResult(private val photo: () -> BitmapPhoto?) {
    /**
     * The size transformer is ignored here; the library scales the bitmap by it.
     */
    fun toBitmap(sizeTransformer: (Resolution) -> Resolution = { it }): PendingResult<BitmapPhoto> =
        PendingResult { photo()!! }
}
