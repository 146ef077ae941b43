/*
 * Answers the page's two push-notification messages with a script call to
 * window.aivatar.setPushNotificationsState. A state query reads the stored flag and reports
 * subscribed with a token or notSubscribed. Subscribing fetches the token before setting the flag.
 * An error on either path becomes a rejected status instead of a failed Single.
 */
package place.sticker.aivatar.handlers

import io.reactivex.Single
import place.sticker.aivatar.firebase.PushService
import place.sticker.aivatar.prefs.BooleanPrefProvider
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry

class PushFeature(
    private val pushService: PushService,
    private val pref: BooleanPrefProvider
) : MessageHandlerProvider {

    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        registry.registerHandler("getPushNotificationsState", ::getPushNotificationsState)
        registry.registerHandler("subscribeToPushNotifications", ::subscribeToPushNotifications)
    }

    fun getPushNotificationsState(): Single<HandleResult> {
        // A true flag still needs a fresh token lookup, so if getToken fails the state is reported
        // as rejected even though the flag says subscribed.
        return pref.get().flatMap { push->
                if (push) {
                    pushService.getToken().map { token ->
                        HandleResult("window.aivatar.setPushNotificationsState({ status: 'subscribed', token: '$token' });")
                    }
                } else {
                    Single.just(HandleResult("window.aivatar.setPushNotificationsState({ status: 'notSubscribed' });"))
                }
            }.onErrorReturn {
                HandleResult("window.aivatar.setPushNotificationsState({ status: 'rejected' });")
            }
    }

    fun subscribeToPushNotifications(): Single<HandleResult> {
        // map { token } carries the token past the write, so the flag is set only after a token
        // was obtained, and a failed write also ends in rejected.
        return pushService.getToken().flatMap { token -> pref.set(true).map { token } }
            .map { token ->
                HandleResult("window.aivatar.setPushNotificationsState({ status: 'subscribed', token: '$token' });")
            }.onErrorReturn {
                HandleResult("window.aivatar.setPushNotificationsState({ status: 'rejected' });")
            }
    }
}
