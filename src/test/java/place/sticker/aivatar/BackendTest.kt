/*
 * Checks the app against the test backend that AppTest starts with the app. A fresh install must
 * get exactly one anonymous user, whose token and id match the server's record. The user must
 * survive the server forgetting it. The start must register one install carrying an advertising
 * id. The login, API and Telegram clients must answer correctly when built by hand against the
 * same URL resources.
 */
package place.sticker.aivatar

import io.reactivex.Single
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import place.sticker.aivatar.api.AivatarApiClient
import place.sticker.aivatar.api.LoginClient
import place.sticker.aivatar.api.TelegramBotClient
import place.sticker.aivatar.prefs.AdvertisingInfo

class BackendTest : AppTest() {
    /**
     * A fixed advertising info, already wrapped in a Single, handed to each client built by hand
     * in clientPaths.
     */
    private val advId = Single.just(AdvertisingInfo("adv", false))
    private fun url(name: Int) = host.app.getString(name)

    @Test
    fun freshInstallGetsAnAnonymousUserOnce() {
        // single() fails the test unless getAuthState is answered with exactly one script.
        val first = reply("""{"action":"getAuthState"}""").single()
        val state = JSONObject(first.removePrefix("window.aivatar.setAuthState(").removeSuffix(");"))
        assertEquals("anonymous", state.getString("status"))
        assertEquals(state.getString("userId"), host.server.users.getValue(state.getString("token")).getString("id"))
        // A second request must return the identical script while the server still holds one user,
        // so the state is kept, not created again.
        assertEquals(first, reply("""{"action":"getAuthState"}""").single())
        assertEquals(1, host.server.users.size)
        val uncaught = uncaughtErrors()
        // With the server's users cleared, the app must still answer with the same token and
        // report no new uncaught error.
        host.server.users.clear()
        assertTrue(reply("""{"action":"getAuthState"}""").single().contains(state.getString("token")))
        assertEquals(uncaught, uncaughtErrors())
    }

    @Test
    fun startRegistersTheInstall() {
        assertEquals(1, host.server.installs.size)
        assertTrue(host.server.installs[0].has("idfa"))
    }

    @Test
    fun clientPaths() {
        val login = LoginClient(url(R.string.login_server_url), "1.0", advId).newUser().blockingGet()
        val api = AivatarApiClient(url(R.string.server_api_url), "1.0", advId)
        assertEquals(login.userId, api.getUserInfo(login.authCode).blockingGet().getString("id"))
        // onErrorReturn turns a failed request into true, so this passes only when the bad token
        // is rejected.
        assertTrue(api.getUserInfo("bad-token").map { false }.onErrorReturn { true }.blockingGet())
        val telegram = TelegramBotClient(url(R.string.telegram_api_url), "1.0", advId)
        // isEmpty needs the unknown pack to complete empty; an error would make blockingGet throw.
        assertTrue(telegram.getStickerPack("no_such_pack").isEmpty.blockingGet())
    }
}
