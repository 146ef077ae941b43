/*
 * Maps each app event to the name string sent to analytics services.
 */
package place.sticker.aivatar.analytics

enum class EventType(val value: String) {
    TAP("[App] Page | Sticker"),
    SHARE("[All] Share sticker"),
    START_APP("[All] Start")
}
