/*
 * Dispatches JSON messages sent by page script to Kotlin handlers chosen by the message's "action"
 * field. Handlers are stored by name, and each registration overload adapts its function into one
 * that returns a Single of HandleResult. The handle method looks up a handler and runs it. On the
 * main thread it then passes any returned script back to the view before running the result's
 * callback.
 */
package place.sticker.common.messaging

import android.util.Log
import android.webkit.JavascriptInterface
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import place.sticker.aivatar.rx.Disposing
import place.sticker.aivatar.rx.disposeOnDestroy
import place.sticker.aivatar.rx.toSingle

class ViewHandlerRegistry(private val view: MessagingWebView) : MessageHandlerRegistry {

  /**
   * Null unless the view's context implements Disposing; only then are the subscriptions made in
   * handle tied to that context's destroy.
   */
  private val disposing = view.context as? Disposing

  private val handlers = mutableMapOf<String, (JSONObject) -> Single<HandleResult>>()

  init {
    Log.d("MessagingWebView", "initializing ViewHandlerRegistry. disposing: $disposing")
  }

  /**
   * Called from page script; throws JSONException if the message is not a JSON object or has no
   * string "action" field.
   */
  @JavascriptInterface
  @Throws(JSONException::class)
  fun handle(message: String) {
    val j = JSONObject(message)
    val action = j.getString("action")
    Log.d("MessagingWebView", "handle action=$action message=$message")
    // An unregistered action falls back to default, which completes at once with an empty
    // HandleResult.
    val handler = handlers.get(action) ?: ::default

    // After 150 seconds without a result the Single errors and the failure is only logged;
    // observing on the main thread makes view.call and the callback run there.
    handler(j)
        .timeout(150L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ (js, callback) ->
          if (js != null) {
            view.call(js)
          }
          callback()
        }, { e -> Log.e("MessagingWebView", "error handling action=$action", e) })
        .disposeOnDestroy()
  }


  private fun default(j: JSONObject): Single<HandleResult> {
    Log.d("MessagingWebView", "onUnknownAction: $j")
    return Single.just(HandleResult())
  }

  /**
   * Without a Disposing context the subscription is returned without being tracked.
   */
  private fun Disposable.disposeOnDestroy(): Disposable {
    disposing?.let { disposeOnDestroy(it) }
    return this
  }

  override fun registerHandler(name: String, fn: (JSONObject) -> Single<HandleResult>) {
    // Registering an existing name replaces the earlier handler.
    handlers[name] = fn
  }

  override fun registerHandler(name: String, fn: () -> Single<HandleResult>) {
    registerHandler(name, { _ -> fn() })
  }

  override fun registerBackgroundHandler(name: String, fn: (JSONObject) -> Unit) {
    registerHandler(name, { r -> Callable { fn(r) }.toSingle().map { HandleResult() } })
  }

  override fun registerBackgroundHandler(name: String, fn: () -> Unit) {
    registerHandler(name, { _ -> Callable { fn() }.toSingle().map { HandleResult() } })
  }
}
