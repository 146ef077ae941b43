/*
 * A test calls startApp, then launch, then drives the app with send, click and back, and ends with
 * stop. Each of these finishes in idle(), where the device's side happens. That loop runs the main
 * looper, captures new javascript: loads from MainActivity's WebView and calls host(). host()
 * turns recorded starts, permission requests and finishes into Robolectric activities, services
 * and results. The app counts as settled only after three quiet rounds, and a run fails after two
 * minutes.
 */
package place.sticker.aivatar

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.IntentService
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import backend.BackendServer
import com.amplitude.api.Amplitude
import io.fotoapparat.Fotoapparat
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.webView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import place.sticker.common.messaging.ViewHandlerRegistry
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Plays the device's part for the app under Robolectric: starts the stand-in backend, creates the
 * application and MainActivity as Android does, starts the activities and services the app asks
 * for, hands activity results back, and records every script sent to the page and every intent.
 */
class AppHost {
    /**
     * The port comes from the app's own strings.xml, so the app's requests reach this server
     * unchanged.
     */
    val server = BackendServer(backendPort())
    /**
     * Scripts in the order seen, with the javascript: prefix removed and whitespace trimmed.
     */
    val scripts = mutableListOf<String>()
    val intents = mutableListOf<Intent>()
    /**
     * Any value of the host.print system property turns on echoing through say().
     */
    val printing = System.getProperty("host.print") != null
    /** Whether the user grants the camera when the app asks. */
    var grantCamera = true
    /** How many times the app asked for permissions. */
    var permissionRequests = 0
    /**
     * Restored in stop(), so a default handler set during a run does not carry over to later
     * tests.
     */
    private val uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val screens = mutableListOf<Screen>()
    /**
     * Counts io-scheduler tasks queued or running; a round is quiet only at zero.
     */
    private val pendingIo = AtomicInteger()
    private val io = Executors.newCachedThreadPool()
    /**
     * Compared by identity in record(), so rereading the same loaded URL object adds one entry,
     * not one per round.
     */
    private var lastScript: String? = null
    /**
     * Starts already hosted for a result; host() uses this list to skip each of them once when it
     * shows up again among the application's started activities.
     */
    private val hosted = mutableListOf<Intent>()
    /**
     * Permissions once denied; a later request naming any of them is counted but left unanswered.
     */
    private val denied = mutableSetOf<String>()
    /**
     * Identity set, so each request object is answered once even though lastRequestedPermission
     * keeps returning it in later rounds.
     */
    private val answered = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Any, Boolean>())

    /**
     * One live activity, with the screen that started it for a result, the starting intent and the
     * request code; the launched main screen has -1 and no requester, so it never sends a result.
     */
    private class Screen(val controller: ActivityController<out Activity>, val requester: Screen?, val request: Intent?, val requestCode: Int)

    val app: StickersApplication get() = RuntimeEnvironment.getApplication() as StickersApplication
    /**
     * Needs launch() first; with no screens, first() throws.
     */
    val main: MainActivity get() = screens.first().controller.get() as MainActivity
    val top: Activity get() = screens.last().controller.get()

    /** Starts the backend and the application, as a device with its own id starts an app. */
    fun startApp(): AppHost {
        server.start()
        // Every io-scheduler task is counted while it runs on the cached pool, which lets idle()
        // see when background work is done.
        val tracked = Schedulers.from { task: Runnable ->
            pendingIo.incrementAndGet()
            io.execute { try { task.run() } finally { pendingIo.decrementAndGet() } }
        }
        // The handler applies to the whole JVM until RxJavaPlugins.reset() in stop().
        RxJavaPlugins.setIoSchedulerHandler { tracked }
        Amplitude.getInstance().setServerUrl("http://127.0.0.1:${backendPort()}/amplitude")
        // The id comes from the working directory's path hash, so it stays the same across runs
        // and restarts from one checkout.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "device-" + File(".").absolutePath.hashCode())
        // Reading app casts to StickersApplication, so a run with another application class fails
        // here.
        app
        idle()
        return this
    }

    fun launch(): MainActivity {
        // setup() takes the activity through create, start, resume and visible, as a launch does.
        screens.add(Screen(Robolectric.buildActivity(MainActivity::class.java).setup(), null, null, -1))
        idle()
        return main
    }

    /** Closes the app's screens and starts MainActivity again, as a user reopening the app does. */
    fun restart(): MainActivity {
        close()
        return launch()
    }

    private fun close() {
        // Screens are torn down newest first, so the main screen goes last.
        screens.asReversed().forEach { it.controller.pause().stop().destroy() }
        screens.clear()
        idle()
    }

    fun stop() {
        close()
        // Runs after close(), so the screens shut down while the server and io pool still run; the
        // rest undoes startApp.
        server.stop()
        RxJavaPlugins.reset()
        io.shutdown()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
    }

    /** Hands one page message to the registered interface, from a thread of its own as a WebView does. */
    fun send(message: String) {
        // Fetches the object MainActivity's WebView exposes to scripts under this name.
        val registry = shadowOf(main.webView).getJavascriptInterface("aivatarHandlers") as ViewHandlerRegistry
        var error: Throwable? = null
        // The separate, joined thread makes the handler run off the main thread; a throw is caught
        // there and only printed, and the test continues.
        val bridge = Thread { try { registry.handle(message) } catch (t: Throwable) { error = t } }
        bridge.start()
        bridge.join()
        error?.let { say("page message failed: $it") }
        idle()
    }

    fun click(idName: String) {
        // Looked up by resource name, for example "btnCapture"; an unknown name gives id 0 and the
        // check below fails naming it.
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        // An open dialog gets the click before the top screen.
        val view = dialog()?.findViewById<View>(id) ?: top.findViewById<View>(id)
        checkNotNull(view) { "no view $idName on the top screen" }.performClick()
        idle()
    }

    fun back() {
        val dialog = dialog()
        if (dialog != null) dialog.onBackPressed() else top.onBackPressed()
        idle()
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Runs the main looper and waits for background work until both are quiet, doing the device's part on the way. */
    fun idle() {
        // Three quiet rounds in a row, 20 ms apart, are needed, because io work can post to the
        // looper just after a round saw it idle.
        var quiet = 0
        // Each idle() call gets two minutes; after that settling() fails the test.
        deadline = System.currentTimeMillis() + 120_000
        while (quiet < 3) {
            settling()
            val looper = shadowOf(Looper.getMainLooper())
            var ran = false
            while (!looper.isIdle) {
                looper.runOneTask()
                ran = true
                // Recorded after every task, since lastLoadedUrl keeps only the latest load and a
                // later task could replace a script.
                record()
            }
            record()
            // host() is written first so it runs every round, even when the looper already ran
            // tasks.
            ran = host() || ran
            // A round is quiet only when no task ran, host() did nothing, no io task is pending
            // and Fotoapparat.inFlight is zero; anything else restarts the count.
            if (!ran && pendingIo.get() == 0 && Fotoapparat.inFlight.get() == 0) quiet++ else quiet = 0
            Thread.sleep(20)
        }
    }

    private var deadline = 0L

    private fun settling() = check(System.currentTimeMillis() < deadline) { "the app does not settle" }

    private fun record() {
        // Scripts are read only from the first screen, the MainActivity; with no screens nothing
        // is recorded.
        val screen = screens.firstOrNull() ?: return
        val url = shadowOf((screen.controller.get() as MainActivity).webView).lastLoadedUrl ?: return
        // Loads of ordinary URLs are ignored; only javascript: loads count as scripts.
        if (url !== lastScript && url.startsWith("javascript:")) {
            lastScript = url
            scripts.add(url.removePrefix("javascript:").trim())
            say(scripts.last())
        }
    }

    /**
     * Returns whether it acted, which makes idle() treat the round as busy.
     */
    private fun host(): Boolean {
        var acted = false
        // Iterates a copy because hosting adds screens to the list.
        for (screen in screens.toList()) {
            // One start for a result per screen is taken each round; later ones wait for the next
            // round.
            val started = shadowOf(screen.controller.get()).nextStartedActivityForResult ?: continue
            acted = true
            hosted.add(started.intent)
            // Permission requests also go through startActivityForResult; they are answered below
            // from lastRequestedPermission instead of being hosted.
            if (started.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) continue
            intents.add(started.intent)
            say("started activity: ${describe(started.intent)}")
            // Intents without a component, or naming a class that is not an Activity, are only
            // recorded; Class.forName throws for a class missing from the classpath.
            val cls = started.intent.component?.className?.let { Class.forName(it) }
            if (cls != null && Activity::class.java.isAssignableFrom(cls)) {
                @Suppress("UNCHECKED_CAST")
                val controller = Robolectric.buildActivity(cls as Class<Activity>, started.intent).setup()
                // Keeps the requester and request code so the result can go back when this screen
                // finishes.
                screens.add(Screen(controller, screen, started.intent, started.requestCode))
            }
        }
        val shadowApp = shadowOf(app)
        while (true) {
            val service = shadowApp.nextStartedService ?: break
            settling()
            acted = true
            intents.add(service)
            say("started service: ${describe(service)}")
            val cls = Class.forName(service.component!!.className)
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildService(cls as Class<Service>, service).create().startCommand(0, 1)
            val started = controller.get()
            if (started is IntentService) {
                // Waits for the service's own worker thread, as background work, then stops the
                // service as Android does once its intents are handled.
                val worker = IntentService::class.java.getDeclaredField("mServiceLooper").apply { isAccessible = true }
                shadowOf(worker.get(started) as Looper).idle()
                controller.destroy()
            }
        }
        while (true) {
            val other = shadowApp.nextStartedActivity ?: break
            // Matched with filterEquals, so extras do not count; each hosted start removes one
            // entry.
            if (hosted.removeIf { it.filterEquals(other) } || other.action == PackageManager.ACTION_REQUEST_PERMISSIONS) continue
            acted = true
            intents.add(other)
            say("started activity: ${describe(other)}")
        }
        for (screen in screens) {
            val asked = shadowOf(screen.controller.get()).lastRequestedPermission ?: continue
            // A request already answered in an earlier round is skipped.
            if (!answered.add(asked)) continue
            permissionRequests++
            // A request after a denial leaves the system's dialog open: the user answers once.
            if (asked.requestedPermissions.any { it in denied }) continue
            acted = true
            // Granted only when grantCamera is set and every permission asked is CAMERA; asking
            // for CAMERA together with RECORD_AUDIO is denied, and both go into denied.
            val granted = grantCamera && asked.requestedPermissions.all { it == Manifest.permission.CAMERA }
            if (granted) shadowOf(app).grantPermissions(*asked.requestedPermissions) else denied.addAll(asked.requestedPermissions)
            say("permission ${asked.requestedPermissions.toList()} ${if (granted) "granted" else "denied"}")
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // Delivered straight to the activity, with the one result code repeated for every
            // permission asked.
            screen.controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { result })
        }
        // Only screens above the first are closed here, once the activity itself has called
        // finish.
        for (screen in screens.drop(1).filter { it.controller.get().isFinishing }) {
            acted = true
            val activity = screen.controller.get()
            val result = shadowOf(activity)
            // The finished screen is destroyed and removed before its result is passed on.
            screen.controller.pause().stop().destroy()
            screens.remove(screen)
            say("finished ${activity.javaClass.simpleName} with result ${result.resultCode}")
            // Only a screen started for a result with a code of 0 or more answers; receiveResult
            // finds the request by the intent that started the screen.
            if (screen.requestCode >= 0 && screen.requester != null) {
                shadowOf(screen.requester.controller.get()).receiveResult(screen.request, result.resultCode, result.resultIntent)
            }
        }
        return acted
    }

    /**
     * For a component intent with extras a=1 and b=2 it gives the class name followed by " {a=1,
     * b=2}"; keys are sorted so the output is stable.
     */
    private fun describe(intent: Intent): String =
        (intent.component?.className ?: intent.action ?: "?") + (intent.data?.let { " $it" } ?: "") +
            (intent.extras?.let { extras -> " " + extras.keySet().sorted().associateWith { extras.get(it) } } ?: "")

    private fun say(line: String) {
        if (printing) println(line)
    }

    companion object {
        /** The port of the backend, from the app's own setting (the server URL resources). */
        fun backendPort(): Int {
            val strings = File("src/main/res/values/strings.xml").readText()
            return Regex("""name="server_api_url">http://127\.0\.0\.1:(\d+)/""").find(strings)!!.groupValues[1].toInt()
        }
    }
}
