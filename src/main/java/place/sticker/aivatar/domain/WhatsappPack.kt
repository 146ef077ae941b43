/*
 * Identifier and display name of a WhatsApp sticker pack.
 */
package place.sticker.aivatar.domain

data class WhatsappPack(
    val id: String,
    val name: String
)
