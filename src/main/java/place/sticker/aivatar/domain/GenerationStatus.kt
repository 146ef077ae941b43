package place.sticker.aivatar.domain

/**
 * Показывает на сколько был сгенерирован стикер.
 */
enum class GenerationStatus(val contentType: String) {
    /**
     * Content type sent with the sticker image for each generation level.
     */
    NONE("image/svg+xml"),
    STILL("image/jpeg"),
    ANIMATED("image/gif"),
}
