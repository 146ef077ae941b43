package place.sticker.aivatar

import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import kotlinx.android.synthetic.main.activity_main.webView

/**
 * The app's start under Robolectric (run from the README, not part of the test run): starts the
 * backend, the application and MainActivity, then plays the JSON-lines file that the system
 * property "messages" names. A line with "click" presses that view on the top screen, one with
 * "back" presses back, one with "restart" closes the app and starts MainActivity again, and any
 * other line is a page message for the app's handlers.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    @Test
    fun run() {
        System.setProperty("host.print", "true")
        val host = AppHost().startApp()
        try {
            var activity = host.launch()
            println("loaded: " + org.robolectric.Shadows.shadowOf(activity.webView).lastLoadedUrl)
            // Without the "messages" property no lines are played; the page is only loaded.
            val lines = System.getProperty("messages")?.let { File(it).readLines() } ?: emptyList()
            for (line in lines.filter { it.isNotBlank() }) {
                println("> $line")
                // A line that is not JSON is still sent to the handlers unchanged.
                val json = try { JSONObject(line) } catch (e: Exception) { null }
                when {
                    // "click" is checked first, then "back", then "restart"; a line with more than
                    // one key takes only the first match.
                    json?.has("click") == true -> host.click(json.getString("click"))
                    json?.optBoolean("back") == true -> host.back()
                    json?.optBoolean("restart") == true -> {
                        // Restart gives a new MainActivity, so the finish check below looks at
                        // that one.
                        activity = host.restart()
                        println("loaded: " + org.robolectric.Shadows.shadowOf(activity.webView).lastLoadedUrl)
                    }
                    else -> host.send(line)
                }
                if (activity.isFinishing) println("finished MainActivity")
            }
        } finally {
            // Stops the backend even when a line throws.
            host.stop()
        }
    }
}
