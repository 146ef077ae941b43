/*
 * Advertising id paired with whether the user has limited ad tracking.
 */
package place.sticker.aivatar.prefs

public data class AdvertisingInfo(
    public val iad: String,
    public val isLimitAdTrackingEnabled: Boolean
)
