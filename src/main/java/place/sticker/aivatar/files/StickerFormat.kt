/*
 * Lists the sticker file formats with their file names, Bitmap compression settings, optional size
 * limit and alpha support. SOURCE and GIF leave compressFormat null.
 */
package place.sticker.aivatar.files

import android.graphics.Bitmap

enum class StickerFormat(
    val fileName: String,
    val compressFormat: Bitmap.CompressFormat? = null,
    val quality: Int = 100,
    val maxFileSize: Long? = null,
    val supportsAlpha: Boolean = false,
) {
    SOURCE(fileName = "sticker.svg"),
    JPEG(fileName = "sticker.jpg", compressFormat = Bitmap.CompressFormat.JPEG, quality = 100),
    PNG(fileName = "sticker.png", compressFormat = Bitmap.CompressFormat.PNG, quality = 100, supportsAlpha = true),
    /**
     * WEBP is the only entry with a maxFileSize.
     */
    WEBP(fileName = "sticker.webp", compressFormat = Bitmap.CompressFormat.WEBP, quality = 100, maxFileSize = 100_000, supportsAlpha = true),
    GIF(fileName = "sticker.gif"),
    ;
}
