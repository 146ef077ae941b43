/*
 * Connects a web view's subscription messages to Google Play billing, a remote list of offered
 * subscriptions and a server-side validation service. Each registered handler returns a Single
 * that resolves to a HandleResult for the page. The state and info handlers turn failures into a
 * fallback script instead of an error. The constructor also re-checks subscription state on every
 * purchase update and pushes the result to the view on the main thread until the activity is
 * destroyed.
 */
package place.sticker.aivatar.handlers

import android.util.Log
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONArray
import org.json.JSONObject
import place.sticker.aivatar.api.ElkLogger
import place.sticker.aivatar.billing.GoogleBillingService
import place.sticker.aivatar.firebase.FirebaseConfigService
import place.sticker.aivatar.rx.DisposingActivity
import place.sticker.aivatar.rx.disposeOnDestroy
import place.sticker.aivatar.subscriptionskit.SubscriptionsKitService
import place.sticker.common.messaging.HandleResult
import place.sticker.common.messaging.MessageHandlerProvider
import place.sticker.common.messaging.MessageHandlerRegistry
import place.sticker.common.messaging.MessagingWebView

class BillingFeature(
  val activity: DisposingActivity,
  val view: MessagingWebView,
  val googleBillingService: GoogleBillingService,
  private val firebaseConfigService: FirebaseConfigService,
  private val subscriptionsKitService: SubscriptionsKitService,
  private val authToken: Observable<String>,
  private val logger: ElkLogger
) : MessageHandlerProvider {

  init {
    val disposable = googleBillingService.purchaseUpdates.subscribe {
      getUserSubscriptionState().observeOn(AndroidSchedulers.mainThread()).subscribe { it ->
        view.call(it.js!!)
      }
    }
    // Ties the purchase-update subscription to the activity's lifetime, so updates stop reaching
    // the view after it is destroyed.
    disposable.disposeOnDestroy(activity)
  }

  override fun registerMessageHandlers(registry: MessageHandlerRegistry) {
    registry.registerHandler("getUserSubscriptionState", this::getUserSubscriptionState);
    registry.registerHandler("getSubscriptionInfo", this::getSubscriptionInfo);
    registry.registerHandler("purchaseSubscription", this::purchaseSubscription);
    registry.registerHandler("getDeferredDeepLink", this::getDeferredDeepLink);
  }

  private fun getDeferredDeepLink(): Single<HandleResult> {
    return Single.just(HandleResult("window.aivatar.setDeferredDeepLink({bundleId: '', link: ''})"))
  }

  fun getUserSubscriptionState(): Single<HandleResult> {
    return googleBillingService.getPurchases().flatMap {
      // Blocks the thread that emitted the purchases until the first auth token arrives.
      val token:String = authToken.firstElement().blockingGet()
      subscriptionsKitService.validateSubscriptions(token, it);
    }.map {
      // Active only when every validation response reports success
      var isActiveSubscription:Boolean = it.isNotEmpty() && it.all { responce -> responce.result };

      // An inactive result is logged unless it is a lone response with code -555; an empty
      // response list is inactive and is logged, since its size is not 1.
      if (!isActiveSubscription && (it.size != 1 || it[0].code != -555)) {
        Log.e("BillingFeature", "Subscription isActive = $isActiveSubscription due $it")
      }
      HandleResult("window.aivatar.setUserSubscriptionState({isActive: $isActiveSubscription});")
    }.onErrorReturn {
      logger.logAsync("error getting purchases: $it", it)
      Log.e("BillingFeature", "error getting purchases: $it", it)
      HandleResult("window.aivatar.setUserSubscriptionState({isActive: false});")
    }
  }

  fun getSubscriptionInfo(): Single<HandleResult> {
    return firebaseConfigService.getSubscriptions().flatMap { subInfo ->
      googleBillingService.getSkuDetails(subInfo.map { it.id }).map { googleInfo ->
        val skudetails = googleInfo.map { Pair(it.sku, it) }.toMap()
        val response = JSONArray();
        for (sub in subInfo) {
          val gInfo = skudetails.get(sub.id);
          // Config entries with no Play details are dropped, and the rest keep the config's order.
          if (gInfo != null) {
            response.put(JSONObject()
              .put("period", sub.type.name)
              .put("price", gInfo.priceAmountMicros / 1_000_000)
              .put("formattedPrice", gInfo.price)
              .put("productId", sub.id)
              .put("buttonText", sub.text)
              .put("trialPeriod", sub.trialPeriod));
          }
        }
        response;
      }
    }.map { HandleResult("window.aivatar.setSubscriptionInfo($it);") }.onErrorReturn {
      Log.d("BillingFeature", "unable to get information about subscriptions", it);
      logger.logAsync("unable to get information about subscriptions", it)
      HandleResult("window.aivatar.setSubscriptionInfo([]);")
    }
  }

  fun purchaseSubscription(json:JSONObject): Single<HandleResult>{
    // A missing productId throws here, before any Single is built.
    val productId = json.getString("productId");
    return firebaseConfigService.getSubscriptions()
            .map { subInfos -> subInfos.first { it.id == productId }  }
            .map { HandleResult { Log.d("BillingFeature", "launch flow: " + googleBillingService.launchBillingFlow(activity, it.id)) }}
  }
}
