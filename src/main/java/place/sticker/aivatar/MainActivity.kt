/*
 * Hosts the app's web interface in one WebView and connects it to native features. onCreate sets
 * up the WebView clients and registers the injected feature handlers. It then waits for both the
 * advertising info and the current web bundle version before showApp builds the start URL and
 * loads it. The back button and activity results are routed to the page and to the camera and auth
 * features. Every lateinit field must be injected before onCreate reads it, or access throws.
 */
package place.sticker.aivatar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import place.sticker.aivatar.analytics.AnalyticsService
import place.sticker.aivatar.handlers.AnalyticsFeature
import place.sticker.aivatar.handlers.AuthFeature
import place.sticker.aivatar.handlers.BillingFeature
import place.sticker.aivatar.handlers.CacheFeature
import place.sticker.aivatar.handlers.CameraFeature
import place.sticker.aivatar.handlers.CloseFeature
import place.sticker.aivatar.handlers.FeedbackFeature
import place.sticker.aivatar.handlers.FirebaseConfigFeature
import place.sticker.aivatar.handlers.IntegrationFeature
import place.sticker.aivatar.handlers.PushFeature
import place.sticker.aivatar.handlers.ShareFeature
import place.sticker.aivatar.handlers.StartFeature
import place.sticker.aivatar.handlers.StaticResourcesFeature
import place.sticker.aivatar.prefs.AdvertisingInfo
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.aivatar.rx.disposeOnDestroy
import place.sticker.aivatar.version.UsedVersion
import place.sticker.aivatar.version.VersionService

class MainActivity : DisposingActivity() {

    @Inject
    lateinit var version: String

    @Inject
    lateinit var start: StartFeature

    @Inject
    lateinit var camera: CameraFeature

    @Inject
    lateinit var auth: AuthFeature

    @Inject
    lateinit var push: PushFeature

    @Inject
    lateinit var share: ShareFeature

    @Inject
    lateinit var cache: CacheFeature

    @Inject
    lateinit var billing: BillingFeature

    @Inject
    lateinit var close: CloseFeature

    @Inject
    lateinit var analytics: AnalyticsFeature

    @Inject
    lateinit var advertisingId: Single<AdvertisingInfo>

    @Inject
    lateinit var integration: IntegrationFeature

    @Inject
    lateinit var staticResources: StaticResourcesFeature

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var versionService: VersionService

    @Inject
    lateinit var firebaseConfig: FirebaseConfigFeature

    @Inject
    lateinit var feedback: FeedbackFeature

    override fun initView() {
        setContentView(R.layout.activity_main)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only http and https links leave the app: they open through an external ACTION_VIEW
        // intent, and returning true stops the WebView from loading them; any other scheme, such
        // as file or content, loads in place.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val uri = request.url
                if (uri != null && (uri.scheme == "http" || uri.scheme == "https")) {
                    val openUrlIntent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(openUrlIntent)
                    return true
                }
                return false
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            // Returns a 1x1 bitmap drawn with zero alpha, so a video without a poster shows a
            // transparent frame instead of the WebView's own placeholder.
            override fun getDefaultVideoPoster(): Bitmap {
                val w = 1
                val h = 1
                val conf = Bitmap.Config.ARGB_4444
                val bmp = Bitmap.createBitmap(w, h, conf)
                val canvas = Canvas(bmp)
                canvas.drawARGB(0, 0, 0, 0)
                return bmp
            }
        }
        // Hands every feature object to the WebView under the single name aivatarHandlers, before
        // any page is loaded by showApp.
        webView.registerHandlers(
            "aivatarHandlers",
            start,
            camera,
            auth,
            push,
            share,
            cache,
            billing,
            close,
            analytics,
            integration,
            staticResources,
            firebaseConfig,
            feedback
        )
        // A null saved state means a fresh start rather than recreation after rotation or process
        // restore, so launch is tracked once per real start.
        if (savedInstanceState == null) {
            Log.d("MainActivity", "no saved state. starting")
            analyticsService.trackAppLaunch()
        }
        // The URL needs both the advertising id and the bundle version, so zip waits for both
        // Singles; the result is observed on the main thread because the WebView must be used
        // there, and it is disposed on destroy so a late result cannot reach a destroyed activity.
        Singles.zip<AdvertisingInfo, UsedVersion>(
            advertisingId,
            versionService.getCurrentVersion()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (adv, version) ->
                showApp(version, adv.iad)
            })
            .disposeOnDestroy(this)
    }

    private fun showApp(version: UsedVersion, advId: String) {
        val versionBaseUrl = if (version.builtin) {
            "file:///android_asset/www"
        } else {
            "content://" + getString(R.string.provider_authority) + "/www/" + version.version
        }
        val url = "$versionBaseUrl/index.html?platform=android&appVersion=" + this@MainActivity.version +
                "&app=" + getString(R.string.env) +
                "&app=" + getString(R.string.webview_app_param) + "&advId=" + advId
        Log.d("MainActivity", "loadUrl $url")
        webView.loadUrl(url)
        // The update check is started after the page begins loading, and its result is not
        // observed here.
        versionService.checkAndUpdate(version).subscribe()
    }

    /**
     * Back is handed to the page's window.aivatar.back(), and super is not called, so this method
     * never finishes the activity itself.
     */
    override fun onBackPressed() {
        // language=JavaScript
        webView.call("window.aivatar.back()")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both camera and auth whatever its request code; auth receives only
        // the request code and the data.
        camera.onActivityResult(requestCode, resultCode, data)
        auth.onActivityResult(requestCode, data)
        // Request code 200 with a cancelled result and a validation_error extra is only logged
        // here.
        if (requestCode == 200 && resultCode == Activity.RESULT_CANCELED && data != null) {
            data.getStringExtra("validation_error")?.let {
                Log.e("MainActivity", "Validation failed:$it")
            }
        }
    }
}
