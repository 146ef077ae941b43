package place.sticker.aivatar

import com.google.firebase.remoteconfig.FirebaseRemoteConfig.Companion.FILE_PROPERTY as CONFIG
import java.io.File
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** A test of the app as the host starts it: backend, application and MainActivity. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class AppTest {
    lateinit var host: AppHost

    /** The remote config values the app gets, as JSON; null for a failing fetch. */
    open val remoteConfig: String? = null

    @Before
    fun startApp() {
        val file = remoteConfig?.let { config -> File.createTempFile("remote", ".json").also { it.writeText(config) } }
        if (file == null) System.clearProperty(CONFIG) else System.setProperty(CONFIG, file.path)
        host = AppHost().startApp()
        host.launch()
    }

    @After
    fun stopApp() {
        host.stop()
    }

    /** Runs off the main thread, as Room and the providers' callers must. */
    fun <T> off(work: () -> T): T = Executors.newSingleThreadExecutor().submit(work).get()

    /** Sends a page message and returns the scripts the app answered with. */
    fun reply(message: String): List<String> {
        val before = host.scripts.size
        host.send(message)
        return host.scripts.drop(before)
    }
}
