/*
 * Three subscription periods; the constructor argument is accepted but never stored.
 */
package place.sticker.aivatar.api

enum class SubscriptionType constructor(@Suppress("UNUSED_PARAMETER") value: String) {

    WEEKLY("weekly"),
    MONTHLY("monthly"),
    ANNUALLY("annual");

}
