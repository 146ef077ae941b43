/*
 * Builds the dependency graph and, at process start, sets up notifications, a process-wide crash
 * handler and two startup jobs that are not awaited. The first job clears the external temp folder
 * and starts GenerateService again for stickers whose stored state calls for it. The second
 * registers the install with the subscriptions service. Both jobs and the crash handler use the
 * injected fields, so they depend on injection having run first.
 */
package place.sticker.aivatar

import android.content.Intent
import android.os.Looper
import android.util.Log

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException

import java.util.concurrent.Callable

import javax.inject.Inject

import kotlin.io.deleteRecursively

import place.sticker.aivatar.api.ElkLogger
import place.sticker.aivatar.dagger.DaggerAppComponent
import place.sticker.aivatar.domain.GenerationStatus
import place.sticker.aivatar.job.GenerateService
import place.sticker.aivatar.persist.StickerDao
import place.sticker.aivatar.rx.toSingle
import place.sticker.aivatar.subscriptionskit.SubscriptionsKitService
import place.sticker.common.notification.NotificationService

class StickersApplication : DaggerApplication() {

    @Inject
    lateinit var dao: StickerDao

    @Inject
    lateinit var subscriptionsKit: SubscriptionsKitService

    @Inject
    lateinit var notificationService: NotificationService

    @Inject
    lateinit var logger: ElkLogger

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.builder().create(this)

    override fun onCreate() {
        // super.onCreate must come first: DaggerApplication injects the lateinit fields there, and
        // all of them are read below.
        super.onCreate()
        notificationService.initChannel()
        // Replaces the process-wide handler. Errors are logged locally and sent through the
        // logger. RxJava reports its errors here and its thread goes on; any other error on the
        // main thread has ended that thread, so it goes on to the previous handler, which ends
        // the app.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(object : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(thread: Thread, e: Throwable) {
                // OnErrorNotImplementedException wraps an error from a subscribe call with no
                // error callback, such as those at the end of this method, so its cause is logged
                // instead of the wrapper.
                val err = if (e is OnErrorNotImplementedException && e.cause != null) {
                    e.cause!!
                } else {
                    e
                }
                Log.e("StickersApplication", "uncaught error: $err", err)
                logger.logAsync("uncaught error: $err", err)
                if (thread == Looper.getMainLooper().thread && e !is OnErrorNotImplementedException && e !is UndeliverableException) {
                    previous?.uncaughtException(thread, e)
                }
            }
        })
        // Temp files are removed first, then each row is checked: status NONE, or status STILL
        // with frames above 1 (e.g. 2), starts generation, while STILL with exactly 1 frame does
        // not.
        Callable {
            for (file in getExternalFilesDir("temp")!!.listFiles()!!) {
                Log.d("StickersApplication", "deleting temp/" + file.name)
                file.deleteRecursively()
            }
            for (row in dao.getAll()) {
                if (row.generated == GenerationStatus.NONE) {
                    Log.d("StickersApplication", "enqueue generate for sticker " + row.id)
                    // Each matching sticker gets its own startService call, with its id in the
                    // "id" extra.
                    startService(
                        Intent(this@StickersApplication, GenerateService::class.java)
                            .putExtra("id", row.id)
                    )
                } else if (row.generated == GenerationStatus.STILL && row.frames > 1) {
                    Log.d("StickersApplication", "enqueue generate for sticker " + row.id)
                    startService(
                        Intent(this@StickersApplication, GenerateService::class.java)
                            .putExtra("id", row.id)
                    )
                }
            }
        }.toSingle().subscribe()

        // Kept in its own Single, so a failure here does not stop the cleanup job above, and that
        // job's failure does not stop this one.
        Callable {
            subscriptionsKit.registerInstallIfNecessary()
        }.toSingle().subscribe()
    }
}
