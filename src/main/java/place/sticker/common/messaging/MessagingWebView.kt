/*
 * A WebView with JavaScript turned on that exposes message handlers to page scripts and runs
 * script strings in the page. registerHandlers gathers every provider's handlers into one
 * ViewHandlerRegistry for this view before exposing it.
 */
package place.sticker.common.messaging

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
class MessagingWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
    }

    // Exposes the collected handlers to page scripts under the given name
    fun registerHandlers(name: String, vararg providers: MessageHandlerProvider) {
        val registry = ViewHandlerRegistry(this)
        providers.forEach { it.registerMessageHandlers(registry) }
        this.addJavascriptInterface(registry, name)
    }

    /**
     * The view's context must be an Activity, or the cast throws; running on the UI thread lets
     * callers use this from any thread.
     */
    fun call(js: String) {
        (context as Activity).runOnUiThread {
            Log.d("MessagingWebView", "call $js")
            this.loadUrl("javascript: $js")
        }
    }
}
