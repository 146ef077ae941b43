package place.sticker.aivatar

import kotlinx.android.synthetic.main.activity_main.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {
    @Test
    fun startsWithHandlersAndBuiltinPage() {
        val web = shadowOf(host.main.webView)
        assertNotNull(web.getJavascriptInterface("aivatarHandlers"))
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("file:///android_asset/www/index.html?platform=android&appVersion=1.0&app=dev"))
    }

    @Test
    fun answersPageMessages() {
        assertEquals(listOf("window.aivatar.startApplication();"), reply("""{"action":"webviewReady"}"""))
        assertTrue(reply("""{"action":"getStaticResourcesUrls"}""").single().startsWith("window.aivatar.setStaticResourcesUrls({promoVideo:"))
    }

    @Test
    fun unknownOrMissingActionLeavesTheHandlersWorking() {
        assertEquals(emptyList<String>(), reply("""{"action":"noSuchAction"}"""))
        assertEquals(emptyList<String>(), reply("""{"no":"action"}"""))
        assertEquals(listOf("window.aivatar.startApplication();"), reply("""{"action":"webviewReady"}"""))
    }
}
