/*
 * Mutable holder for the captured bitmap; it stays null until CamActivity stores one.
 */
package place.sticker.aivatar.camera

import android.graphics.Bitmap

class ImageContainer {
    var bitmap: Bitmap? = null
}
