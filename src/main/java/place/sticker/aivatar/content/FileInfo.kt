/*
 * Carries a sticker id with its normalized file extension and MIME type.
 */
package place.sticker.aivatar.content

data class FileInfo(
    val stickerId: String,
    val ext: String,
    val contentType: String
)
