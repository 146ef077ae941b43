/*
 * One validation outcome: HTTP status code, status message and the server's boolean verdict.
 */
package place.sticker.aivatar.subscriptionskit

data class ValidationResponce(
    val code: Int,
    private val message: String,
    val result: Boolean,
)
