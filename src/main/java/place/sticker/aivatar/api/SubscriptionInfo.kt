/*
 * Value holder for a subscription offer, including its trial period.
 */
package place.sticker.aivatar.api

data class SubscriptionInfo(val id: String, val type: SubscriptionType, val text: String, val trialPeriod: Int)
