/*
 * Wraps a Play Billing client for subscription products and exposes its callbacks as Rx types. The
 * constructor attaches the purchase listener and starts the connection right away, so every
 * purchase result the client reports flows into purchaseUpdates as a PurchaseUpdates value.
 * getPurchases wraps the synchronous query and getSkuDetails wraps the asynchronous one, each as a
 * Single. launchBillingFlow returns the client's raw response code. None of them waits for setup
 * to finish.
 */
package place.sticker.aivatar.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import place.sticker.aivatar.rx.toSingle

class GoogleBillingService(context: Context) {
    private val stateListener: BillingClientStateListener
    private val purchaseListener: PurchasesUpdatedListener
    private val client: BillingClient

    /**
     * Hot subject: subscribers see only the updates emitted after they subscribe. A null purchases
     * list from the client arrives here as an empty list.
     */
    val purchaseUpdates = PublishSubject.create<PurchaseUpdates>()

    init {
        purchaseListener = PurchasesUpdatedListener { code, purchases ->
            Log.d("GoogleBillingService", "onPurchasesUpdated code=$code purchases=$purchases")
            purchaseUpdates.onNext(PurchaseUpdates(code, purchases ?: emptyList()))
        }

        client = BillingClient.newBuilder(context).apply {
            setListener(purchaseListener)
        }.build()

        stateListener = object: BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Reconnects with the same listener each time the service drops, so reconnection
                // is retried without limit.
                client.startConnection(this)
            }

            override fun onBillingSetupFinished(billingResponseCode: Int) {
                Log.d("GoogleBillingService", "onBillingSetupFinished code=$billingResponseCode")
            }
        }

        client.startConnection(stateListener)
    }

    fun getPurchases() = toSingle {
        val result = client.queryPurchases(BillingClient.SkuType.SUBS)
        // Treats a non-OK code or a null list as a failure. error throws IllegalStateException
        // with both values in its message.
        if (result.responseCode != BillingClient.BillingResponse.OK || result.purchasesList == null) {
            error("code: ${result.responseCode} list: ${result.purchasesList}")
        }
        result.purchasesList
    }

    fun getSkuDetails(skus: List<String>) = Single.create<List<SkuDetails>> { e ->
        Log.d("GoogleBillingService", "getSkuDetails $skus")
        client.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().apply {
                setSkusList(skus)
                setType(BillingClient.SkuType.SUBS)
            }.build()
        ) { responseCode, list ->
            Log.d("GoogleBillingService", "getSkuDetails got $list")
            // On OK the list is emitted as delivered; any other code fails the Single with that
            // code.
            if (responseCode == BillingClient.BillingResponse.OK) {
                e.onSuccess(list)
            } else {
                e.onError(IllegalStateException("responseCode=$responseCode"))
            }
        }
    }

    fun launchBillingFlow(activity: Activity, sku: String): Int {
        val params = BillingFlowParams.newBuilder().apply {
            setSku(sku)
            setType(BillingClient.SkuType.SUBS)
        }.build()

        // This is only the immediate launch code; the outcome of the purchase arrives later
        // through purchaseUpdates.
        return client.launchBillingFlow(activity, params)
    }
}
