/*
 * Holds a sticker's id, its source text and an optional emoji.
 */
package place.sticker.aivatar.integration

data class IntegrationSticker(val id:String,val source:String,val emoji:String?)
