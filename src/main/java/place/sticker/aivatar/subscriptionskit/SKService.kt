/*
 * Lists three service names as enum constants.
 */
package place.sticker.aivatar.subscriptionskit

enum class SKService {
    VerifySubscriptionAndroid, TrackInstall, NotificationGoogle
}
