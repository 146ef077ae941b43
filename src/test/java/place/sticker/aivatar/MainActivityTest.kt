package place.sticker.aivatar

import android.provider.Settings
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import kotlinx.android.synthetic.main.activity_main.webView

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainActivityTest {
    @Test
    fun startsWithHandlersAndBuiltinPage() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "device-1")
        RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        val web = shadowOf(activity.webView)
        assertNotNull(web.getJavascriptInterface("aivatarHandlers"))
        println("url=" + web.lastLoadedUrl)
        assertTrue(web.lastLoadedUrl.startsWith("file:///android_asset/www/index.html?platform=android"))
    }
}
