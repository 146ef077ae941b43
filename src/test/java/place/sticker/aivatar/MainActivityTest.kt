package place.sticker.aivatar

import kotlinx.android.synthetic.main.activity_main.webView
import android.os.Looper
import io.reactivex.exceptions.OnErrorNotImplementedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Checks MainActivity's WebView setup, its answers to page messages, and the uncaught-exception
 * handler the application installs in front of the previous one.
 */
class MainActivityTest : AppTest() {
    @Test
    fun startsWithHandlersAndBuiltinPage() {
        val web = shadowOf(host.main.webView)
        assertNotNull(web.getJavascriptInterface("aivatarHandlers"))
        // startsWith lets further query parameters follow platform, appVersion and app.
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
        val uncaught = uncaughtErrors()
        // setUserAvatar without data must produce no script and no new uncaught error.
        assertEquals(emptyList<String>(), reply("""{"action":"setUserAvatar"}"""))
        assertEquals(uncaught, uncaughtErrors())
        // webviewReady still being answered proves the earlier bad messages left the handlers
        // working.
        assertEquals(listOf("window.aivatar.startApplication();"), reply("""{"action":"webviewReady"}"""))
    }

    @Test
    fun anErrorThatEndsTheMainThreadGoesOnToThePreviousHandler() {
        val passed = mutableListOf<String?>()
        // The test's handler is set before onCreate, so the application's handler takes it as the
        // previous one.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passed.add(e.message) }
        host.app.onCreate()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        handler.uncaughtException(Thread(), RuntimeException("background"))
        handler.uncaughtException(Looper.getMainLooper().thread, OnErrorNotImplementedException(RuntimeException("rx")))
        handler.uncaughtException(Looper.getMainLooper().thread, RuntimeException("main"))
        // Of the three errors, only the plain one on the main thread reaches the previous handler;
        // a background thread's error and an OnErrorNotImplementedException on the main thread
        // stop at the app's handler.
        assertEquals(listOf("main"), passed)
    }
}
