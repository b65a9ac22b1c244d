// Stand-in for Google Play Billing, which is not served here and needs the Play Store. It answers
// unpaid: its store holds no product and no purchase unless a test's own call adds one, and a
// billing flow opens nothing. Callbacks come later on the main looper, as the real client's do.
// Only the members that the app calls are here, plus the store that tests fill.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int)

class Purchase(val purchaseToken: String, val purchaseState: Int, var isAcknowledged: Boolean = false) {
    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails(val productId: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?) {
    class SubscriptionOfferDetails(val basePlanId: String, val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String)
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var products = listOf<Product>()
        fun setProductList(productList: List<Product>) = apply { products = productList }
        fun build() = QueryProductDetailsParams(products)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams(val productDetails: ProductDetails, val offerToken: String) {
        class Builder {
            private var details: ProductDetails? = null
            private var token = ""
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(details!!, token)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = listOf<ProductDetailsParams>()
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) =
            apply { list = productDetailsParamsList }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder {
        private var listener = PurchasesUpdatedListener { _, _ -> }
        fun setListener(purchasesUpdatedListener: PurchasesUpdatedListener) = apply { listener = purchasesUpdatedListener }
        /**
         * Does nothing here, whereas the real builder records that pending purchases are
         * supported.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener).also { clients.add(it) }
    }

    private fun later(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post(callback)
    }

    private val ok = BillingResult(BillingResponseCode.OK)

    /**
     * Connection always succeeds here and never disconnects, unlike the real client, which can
     * report a failure or a lost service.
     */
    fun startConnection(listener: BillingClientStateListener) = later { listener.onBillingSetupFinished(ok) }

    fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: (BillingResult, List<ProductDetails>) -> Unit
    ) {
        val ids = params.productList.map { it.productId }
        val found = products.filter { it.productId in ids }
        later { listener(ok, found) }
    }

    /** Records the flow; nobody pays here, so the user is taken as having cancelled. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        launchedFlows.add(params)
        return BillingResult(BillingResponseCode.USER_CANCELED)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: (BillingResult) -> Unit) {
        // Any stored purchase with the same token is marked at once, and the result is OK even
        // when no token matches; the real client sends the acknowledgement to Google Play.
        purchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
        later { listener(ok) }
    }

    fun queryPurchasesAsync(productType: String, listener: (BillingResult, List<Purchase>) -> Unit) {
        // The product type is ignored, so every stored purchase is returned in any state, while
        // the real client returns only purchases of the type asked for.
        val held = purchases.toList()
        later { listener(ok, held) }
    }

    fun queryPurchaseHistoryAsync(productType: String, listener: (BillingResult, List<Purchase>?) -> Unit) {
        val held = purchases.toList()
        later { listener(ok, held) }
    }

    companion object {
        /** The store: empty unless a test adds to it. */
        val products = mutableListOf<ProductDetails>()
        val purchases = mutableListOf<Purchase>()
        val launchedFlows = mutableListOf<BillingFlowParams>()
        private val clients = mutableListOf<BillingClient>()

        fun newBuilder(context: Context) = Builder()

        /** Billing reporting a completed purchase to the clients built since the last reset. */
        fun reportPurchase(purchase: Purchase) {
            purchases.add(purchase)
            clients.forEach { client -> client.later { client.listener.onPurchasesUpdated(client.ok, listOf(purchase)) } }
        }

        fun reset() {
            products.clear()
            purchases.clear()
            launchedFlows.clear()
            clients.clear()
        }
    }
}
