/*
 * Gender classes, ordered to match the gender head's output indices.
 */
package place.sticker.aivatar.recognition

enum class Gender {
	FEMALE, MALE
}
