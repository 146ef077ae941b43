/*
 * Mutable sticker record whose generation status defaults to NONE.
 */
package place.sticker.aivatar.domain

import place.sticker.aivatar.getEmojis

data class Sticker(
    val id: String,
    var order: Int,
    var frames: Int,
    var duration: Int,
    var tags: String,
    var updateDate: Long,
    val generated: GenerationStatus = GenerationStatus.NONE,
){
    /**
     * Recomputed from tags on every read, so it follows later tag edits.
     */
    val emojis: List<String>
        get() = tags.getEmojis()
}
