/*
 * Pack member linked by packId, with position and an optional emoji.
 */
package place.sticker.aivatar.domain

data class WhatsappSticker(
    val id: String,
    val packId: String,
    val order: Int,
    val emoji: String?,
)
