package place.sticker.aivatar

import android.app.Activity
import android.content.Intent
import com.amplitude.api.Amplitude
import com.appsflyer.AppsFlyerLib
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.iid.FirebaseInstanceId
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PageJobsTest : AppTest() {
    /**
     * Strips the setAuthState wrapper to leave the state's JSON.
     */
    private fun authState(script: String) =
        JSONObject(script.removePrefix("window.aivatar.setAuthState(").removeSuffix(");"))

    @Test
    fun loginSignsInThroughTheSignInScreen() {
        val anonymous = authState(reply("""{"action":"getAuthState"}""").single())
        // Login is answered once, with an authorized user other than the anonymous one, whose
        // phone matches the server's record.
        val state = authState(reply("""{"action":"login"}""").single())
        assertEquals(AccountKitActivity::class.java.name, host.intents.last().component!!.className)
        assertEquals("authorized", state.getString("status"))
        assertTrue(state.getString("userId") != anonymous.getString("userId"))
        assertEquals(host.server.users.getValue(state.getString("token")).getString("phone"), state.getString("phone"))
    }

    @Test
    fun cancelledSignInIsUnauthorized() {
        val cancelled = Intent().putExtra(AccountKitLoginResult.RESULT_KEY, AccountKitLoginResult(null, null, true))
        // A cancelled sign-in result is delivered by hand, and idle() lets the app post its answer
        // before the check.
        shadowOf(host.main).callOnActivityResult(99, Activity.RESULT_CANCELED, cancelled)
        host.idle()
        assertEquals("window.aivatar.setAuthState({ status: 'unauthorized' });", host.scripts.last())
    }

    @Test
    fun logoutGivesAFreshAnonymousUser() {
        val before = authState(reply("""{"action":"getAuthState"}""").single())
        val after = authState(reply("""{"action":"logout"}""").single())
        assertEquals("anonymous", after.getString("status"))
        assertTrue(before.getString("userId") != after.getString("userId"))
    }

    @Test
    fun setUserAvatarMergesDataAndNeedsIt() {
        reply("""{"action":"getAuthState"}""")
        reply("""{"action":"setUserAvatar","data":{"avatar":"a1"}}""")
        // A second setUserAvatar without data is ignored, so the avatar from the first one
        // remains.
        reply("""{"action":"setUserAvatar"}""")
        assertEquals("a1", authState(reply("""{"action":"getAuthState"}""").single()).getString("avatar"))
    }

    @Test
    fun pushState() {
        assertEquals(listOf("window.aivatar.setPushNotificationsState({ status: 'notSubscribed' });"),
            reply("""{"action":"getPushNotificationsState"}"""))
        // The token comes from the stubbed FirebaseInstanceId and must appear in both later
        // answers.
        val token = FirebaseInstanceId.getInstance().instanceId.result!!.token
        val subscribed = "window.aivatar.setPushNotificationsState({ status: 'subscribed', token: '$token' });"
        assertEquals(listOf(subscribed), reply("""{"action":"subscribeToPushNotifications"}"""))
        assertEquals(listOf(subscribed), reply("""{"action":"getPushNotificationsState"}"""))
    }

    @Test
    fun remoteConfigFailsWithoutValues() {
        // With no config file set, getRemoteConfig answers with no script.
        assertEquals(emptyList<String>(), reply("""{"action":"getRemoteConfig"}"""))
    }

    @Test
    fun analyticsEventReachesEachService() {
        reply("""{"action":"sendAnalyticsEvent","eventName":"Opened","data":{"screen":"home"}}""")
        assertEquals("Opened" to mapOf("screen" to "home"), AppsFlyerLib.getInstance().events.last())
        assertEquals("home", AppEventsLogger.events.last().second!!.getString("screen"))
        // Events reach the backend only after the upload on another thread, so the loop polls
        // every 100 ms for up to ten seconds.
        Amplitude.getInstance().uploadEvents()
        val deadline = System.currentTimeMillis() + 10_000
        while (host.server.analyticsEvents.none { it.getString("event_type") == "Opened" } && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        assertEquals("home", host.server.analyticsEvents.last { it.getString("event_type") == "Opened" }
            .getJSONObject("event_properties").getString("screen"))
    }

    @Test
    fun closeFinishesTheScreen() {
        reply("""{"action":"close"}""")
        assertTrue(host.main.isFinishing)
    }
}

class RemoteConfigTest : AppTest() {
    /**
     * Overriding remoteConfig makes AppTest write these values to a file for the app to read, and
     * they are answered back unchanged.
     */
    override val remoteConfig = """{"feature":"on","webview_version":"1.0.0"}"""

    @Test
    fun remoteConfigAnswersTheValues() {
        assertEquals(listOf("""window.aivatar.setRemoteConfig({"feature":"on","webview_version":"1.0.0"});"""),
            reply("""{"action":"getRemoteConfig"}"""))
    }
}
