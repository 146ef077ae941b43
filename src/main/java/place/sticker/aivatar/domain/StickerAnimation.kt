/*
 * Animation made of a duration and an ordered list of frame strings.
 */
package place.sticker.aivatar.domain

data class StickerAnimation(
    val duration: Int,
    val frames: List<String>
)
