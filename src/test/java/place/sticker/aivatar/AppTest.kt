package place.sticker.aivatar

import com.google.firebase.remoteconfig.FirebaseRemoteConfig.Companion.FILE_PROPERTY as CONFIG
import java.io.File
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** A test of the app as the host starts it: backend, application and MainActivity. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class AppTest {
    /**
     * Set in startApp before each test; stopApp stops it after.
     */
    lateinit var host: AppHost

    /** The remote config values the app gets, as JSON; null for a failing fetch. */
    open val remoteConfig: String? = null

    @Before
    fun startApp() {
        // The config text goes to a temp file, and a system property gives the app its path.
        val file = remoteConfig?.let { config -> File.createTempFile("remote", ".json").also { it.writeText(config) } }
        // System properties last for the whole JVM, so a null config must clear the path.
        // Otherwise a file set by an earlier test would still be read.
        if (file == null) System.clearProperty(CONFIG) else System.setProperty(CONFIG, file.path)
        // Set before the app starts, so it sees this test's values.
        host = AppHost().startApp()
        // Runs after the app is up and before MainActivity starts.
        beforeLaunch()
        host.launch()
    }

    /** Sets up what the app finds when MainActivity starts. */
    open fun beforeLaunch() {}

    @After
    fun stopApp() {
        host.stop()
    }

    /** A 512x512 SVG: a circle at cx over a background colour. */
    fun svg(cx: Int, color: String) =
        """<svg xmlns="http://www.w3.org/2000/svg" width="512" height="512"><rect width="512" height="512" fill="$color"/><circle cx="$cx" cy="256" r="100" fill="#0a4"/></svg>"""

    /** A sticker message: still for one frame, animated otherwise. */
    fun sticker(id: String, tags: String, frames: Int): JSONObject {
        val json = JSONObject().put("id", id).put("source", svg(256, "#f80")).put("tags", tags)
            .put("sortIndex", 1).put("updateDate", 1700000000000L)
        if (frames == 1) return json.put("type", "SVG")
        // Each frame moves the circle 100 to the right: three frames put it at cx 100, 200 and
        // 300.
        val animation = JSONObject().put("duration", 900).put("frames", JSONArray((0 until frames).map { svg(100 + it * 100, "#48f") }))
        return json.put("type", "SVG_ANIMATION").put("animation", animation)
    }

    /** Sets the cache state to these stickers and caches each. */
    fun cache(hash: String, vararg stickers: JSONObject) {
        val ids = JSONArray(stickers.map { it.getString("id") })
        // The cache state names all the ids first; each sticker then follows as its own message.
        host.send(JSONObject().put("action", "setStickersCacheState").put("hash", hash).put("lastUpdateDate", 1L).put("stickersIds", ids).toString())
        stickers.forEach { host.send(JSONObject().put("action", "setCachedSticker").put("sticker", it).toString()) }
    }

    /** How many errors the app has reported as uncaught. */
    fun uncaughtErrors() = host.server.logs.count { it.getString("message").contains("uncaught error") }

    /** Runs off the main thread, as Room and the providers' callers must. */
    fun <T> off(work: () -> T): T = Executors.newSingleThreadExecutor().submit(work).get()

    /** Sends a page message and returns the scripts the app answered with. */
    fun reply(message: String): List<String> {
        // Only scripts added by the time send returns count; anything posted later is missed.
        val before = host.scripts.size
        host.send(message)
        return host.scripts.drop(before)
    }
}
