/*
 * Holds optional JavaScript text and a callback, defaulting to null and a no-op.
 */
package place.sticker.common.messaging

data class HandleResult(
    val js: String? = null,
    val callback: () -> Unit = {}
) {
    constructor(callback: () -> Unit): this(null, callback)
}
