// Stand-in for the Play Billing library (a store service that can't be had here). It answers
// unpaid: no purchases, an empty catalog, and a purchase flow that reports billing unavailable.
// Only a test's own call to setForTest gives it products or purchases.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object SkuType {
        const val SUBS = "subs"
    }

    object BillingResponse {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun build(): BillingClient = BillingClient(listener)
    }

    /**
     * Reports OK at once on the caller's thread, whereas Play Billing binds to its service and
     * calls back later. onBillingServiceDisconnected is never called here.
     */
    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResponse.OK)
    }

    fun queryPurchases(skuType: String): Purchase.PurchasesResult =
        Purchase.PurchasesResult(BillingResponse.OK, purchases.filter { it.skuType == skuType })

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        // Filters the catalog by sku only and ignores the type in params, whereas Play Billing
        // queries products of that type.
        listener.onSkuDetailsResponse(BillingResponse.OK, catalog.filter { it.sku in params.skus })
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        listener?.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null)
        return BillingResponse.BILLING_UNAVAILABLE
    }

    companion object {
        private var catalog: List<SkuDetails> = emptyList()
        private var purchases: List<Purchase> = emptyList()

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()

        /** For tests only: the store's products and the user's purchases. */
        @JvmStatic
        fun setForTest(products: List<SkuDetails>, owned: List<Purchase>) {
            catalog = products
            purchases = owned
        }
    }
}

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResponseCode: Int)
    fun onBillingServiceDisconnected() {}
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: List<SkuDetails>?)
}

class Purchase(val originalJson: String, val signature: String) {
    internal val skuType = JSONObject(originalJson).optString("type", BillingClient.SkuType.SUBS)
    val sku: String = JSONObject(originalJson).getString("productId")

    class PurchasesResult(val responseCode: Int, val purchasesList: List<Purchase>?)

    override fun toString() = "Purchase($originalJson)"
}

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)
    val sku: String = json.getString("productId")
    val price: String = json.getString("price")
    val priceAmountMicros: Long = json.getLong("price_amount_micros")
}

class SkuDetailsParams private constructor(internal val skus: List<String>, internal val type: String) {
    class Builder {
        private var skus = emptyList<String>()
        private var type = BillingClient.SkuType.SUBS
        fun setSkusList(skus: List<String>): Builder = apply { this.skus = skus }
        fun setType(type: String): Builder = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val sku: String?, val type: String) {
    class Builder {
        private var sku: String? = null
        private var type = BillingClient.SkuType.SUBS
        fun setSku(sku: String): Builder = apply { this.sku = sku }
        fun setType(type: String): Builder = apply { this.type = type }
        fun build() = BillingFlowParams(sku, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
