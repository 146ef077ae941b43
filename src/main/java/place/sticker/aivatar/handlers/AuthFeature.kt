/*
 * Keeps the web page's login state in a persisted JSON preference and pushes it to the page as
 * window.aivatar.setAuthState calls. On first request it either creates an anonymous user or
 * returns the stored state while refreshing the profile in the background. Phone login launches an
 * AccountKit activity, and its outcome comes back only through onActivityResult, which the host
 * activity must forward. Every failed path ends by sending status 'unauthorized'.
 */
package place.sticker.aivatar.handlers

import android.content.Intent
import android.util.Log
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import io.reactivex.Single
import org.json.JSONObject
import place.sticker.aivatar.R
import place.sticker.aivatar.api.AivatarApiClient
import place.sticker.aivatar.api.ElkLogger
import place.sticker.aivatar.api.LoginClient
import place.sticker.aivatar.json.insertFrom
import place.sticker.aivatar.json.isEmpty
import place.sticker.aivatar.prefs.JsonPrefProvider
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.aivatar.rx.thenReturn
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry
import place.sticker.common.messaging.MessagingWebView

class AuthFeature(private val activity: DisposingActivity,
                  private val view: MessagingWebView,
                  private val loginClient: LoginClient,
                  private val apiClient: AivatarApiClient,
                  private val logger: ElkLogger,
                  private val authData: JsonPrefProvider) : MessageHandlerProvider {

    override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
        with(registry) {
            registerHandler("getAuthState", this@AuthFeature::getAuthState)
            registerHandler("setUserAvatar", this@AuthFeature::setUserAvatar)
            registerHandler("login") { _: JSONObject -> Single.just(login()) }
            registerHandler("logout", this@AuthFeature::logout)
        }
    }

    /**
     * Reads only the first stored value, so later preference changes don't re-trigger this
     * handler.
     */
    private fun getAuthState(): Single<HandleResult> {
        return authData.firstElement().flatMapSingle {
            Log.d("AuthFeature", "authData loaded")
            when {
                // An empty stored object means no user exists yet, so an anonymous one is created
                // and saved.
                it.isEmpty() -> newUser()
                else -> {
                    val status = it.getString("status")
                    val token = it.getString("token")
                    // This refresh runs separately: the page gets the stored state at once, errors
                    // are only logged, and the refreshed profile is saved for the next call.
                    updateMeDataAndReturn(status, token).subscribe({}, { e ->
                        Log.d("AuthFeature", "error updating user info", e)
                        logger.logAsync("error updating user info", e)
                    })
                    Single.just(HandleResult("window.aivatar.setAuthState($it);"))
                }
            }
        }
    }

    /**
     * Any failure, whether from the server or from saving, is turned into an 'unauthorized' result
     * rather than an error.
     */
    private fun newUser(): Single<HandleResult> {
        return loginClient.newUser().flatMap {
            val json = JSONObject()
                    .put("status", "anonymous")
                    .put("token", it.authCode)
                    .put("userId", it.userId)
            // The JSON is passed on only after set emits, so the page never sees state that wasn't
            // saved.
            authData.set(json).map { json }
        }.map {
            HandleResult("window.aivatar.setAuthState($it);")
        }.onErrorReturn {
            Log.d("AuthFeature", "error creating new user", it)
            logger.logAsync("error creating new user", it)
            HandleResult("window.aivatar.setAuthState({ status: 'unauthorized' });")
        }
    }

    /**
     * Merges the fields of the message's "data" object into the stored auth data; the message must
     * contain "data".
     */
    private fun setUserAvatar(avatar: JSONObject): Single<HandleResult> {
        return authData.update {
            it.insertFrom(avatar.getJSONObject("data"))
            it
        }.thenReturn(HandleResult())
    }

    /**
     * Returns immediately with a block that opens the login screen; the login outcome reaches the
     * page later through onActivityResult.
     */
    private fun login(): HandleResult {
        return HandleResult {
            val intent = Intent(activity, AccountKitActivity::class.java)
            val builder = AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.CODE)
            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, builder.build())
            // 99 must equal the request code checked in onActivityResult.
            activity.startActivityForResult(intent, 99)
        }
    }

    private fun logout(): Single<HandleResult> {
        AccountKit.logOut()
        return newUser()
    }

    /**
     * Results with any other request code are ignored; a null intent means no result and is
     * treated as unauthorized.
     */
    fun onActivityResult(requestCode: Int, intent: Intent?) {
        if (requestCode == 99) {
            if (intent == null) {
                view.call("window.aivatar.setAuthState({ status: 'unauthorized' });")
            } else {
                val loginResult = intent.getParcelableExtra<AccountKitLoginResult>(AccountKitLoginResult.RESULT_KEY)
                val authorizationCode = loginResult.authorizationCode
                // Errors are checked before cancellation, and both before the authorization code,
                // so a result with an error never logs in.
                when {
                    loginResult.error != null -> {
                        Log.d("AuthFeature", "loginError: ${loginResult.error?.errorType?.message}")
                        view.call("window.aivatar.setAuthState({ status: 'unauthorized' });")
                    }
                    loginResult.wasCancelled() -> view.call("window.aivatar.setAuthState({ status: 'unauthorized' });")
                    authorizationCode != null -> {
                        Log.d("AuthFeature", "authorizationCode received")
                        onReceiveAuthorizationCode(authorizationCode)
                    }
                    else -> view.call("window.aivatar.setAuthState({ status: 'unauthorized' });")
                }
            }
        }
    }

    /**
     * Exchanges the code for a login token, then fetches and saves the profile as 'authorized'
     * before pushing it to the page.
     */
    private fun onReceiveAuthorizationCode(authorizationCode: String) {
        loginClient.getInfoAndLogin(authorizationCode).flatMap {
            updateMeDataAndReturn("authorized", it.authCode)
        }.subscribe({
            view.call("window.aivatar.setAuthState($it);")
        }, {
            view.call("window.aivatar.setAuthState({ status: 'unauthorized' });")
        })
    }

    /**
     * Decorates the fetched profile with status, token and a photo URI under this app's provider
     * authority, drops createDate and pushToken, and saves it before emitting.
     */
    private fun updateMeDataAndReturn(status: String, token: String): Single<JSONObject> {
        Log.d("AuthFeature", "updateMeDataAndReturn")
        return apiClient.getUserInfo(token).map {
            it
                    .put("status", status)
                    .put("photoUrl", "content://${activity.getString(R.string.provider_authority)}/camera/photo.jpg")
                    .put("token", token)
            it.remove("createDate")
            it.remove("pushToken")
            // org.json's remove returns the removed value, so {"id": 5} becomes {"userId": 5};
            // with no "id", put receives null and removes "userId".
            it.put("userId", it.remove("id"))
        }.flatMap {
            authData.set(it).thenReturn(it)
        }
    }
}
