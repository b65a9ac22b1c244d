/*
 * Wraps Google Play Billing for one subscription product, whose id comes from FlavorManger.
 * Building the object connects to billing; once connected, it loads the product's base-plan offers
 * and prices and checks whether a subscription is owned. Callers read the offers and prices from
 * public properties and learn of changes through the three callbacks. purchase starts the billing
 * flow with one chosen offer, and the result comes back through purchasesUpdatedListener, which
 * acknowledges purchases and checks ownership again. The callbacks default to doing nothing, so a
 * result that arrives before one is assigned is dropped.
 */
package eu.quatera.sporttracker.managers

import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

class SubscriptionManager(private val context: Context) {
    /**
     * Set by queryProducts; purchase force-unwraps it, so it must be non-null before a purchase
     * starts.
     */
    var productDetails: ProductDetails? = null
    var annualOffer: ProductDetails.SubscriptionOfferDetails? = null
    var months6Offer: ProductDetails.SubscriptionOfferDetails? = null
    var months3Offer: ProductDetails.SubscriptionOfferDetails? = null

    /**
     * Each price stays empty until its matching base plan is found, so a UI showing it before
     * onPricesUpdated shows a blank.
     */
    var annualPrice: String = ""
    var months6Price: String = ""
    var months3Price: String = ""

    /**
     * Fires after every query that finds the product, even when none of the three base plans
     * matched.
     */
    var onPricesUpdated: () -> Unit = {}
    var onSubscribtionDenied: () -> Unit = {}
    var onSubscribtionConfirmed: () -> Unit = {}

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if ((billingResult.responseCode == BillingResponseCode.OK
                    || billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) && purchases != null
            ) {
                // PENDING purchases do not count here, so a delayed payment does not confirm the
                // subscription yet.
                if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                    onSubscribtionConfirmed()
                }
                for (purchase in purchases) {
                    // Every purchase is passed in; acknowledgePurchase itself skips any that are
                    // pending or already acknowledged.
                    acknowledgePurchase(purchase)
                }
                // Re-queries ownership, so the confirmed or denied callback may fire again after
                // the one above.
                checkActivePurchasesCached()
            }
        }

    /**
     * Declared after purchasesUpdatedListener because Kotlin runs property initializers in order;
     * the listener must exist before the builder takes it.
     */
    private var billingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Placed after billingClient so that setup sees an initialized client; moving it above the
     * property would leave billingClient null there.
     */
    init {
        setup()
    }

    fun acknowledgePurchase(purchase: Purchase?) {
        // Only purchases that are PURCHASED and not yet acknowledged are sent to Play.
        if (purchase != null && !purchase.isAcknowledged
            && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        ) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(params) { billingResult: BillingResult ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    }
                }
            }
        }
    }

    fun setup() {
        // The connection is asynchronous; products and ownership are queried only after it reports
        // OK.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.i("SUB", "Connection ok")
                    queryProducts()
                    checkActivePurchasesCached()
                }
            }

            override fun onBillingServiceDisconnected() {
                // A disconnect is only logged; nothing here reconnects, so calling setup again is
                // left to the caller.
                Log.i("SUB", "Connection error")
            }
        })
    }

    fun queryProducts() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    (listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(FlavorManger.subscriptionProductId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    ))
                )
                .build()
        // The callback runs asynchronously and ignores billingResult; an error shows up as a list
        // without a matching product.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult,
                                                                            productDetailsList ->
            val details =
                productDetailsList.firstOrNull { it.productId == FlavorManger.subscriptionProductId }
            if (details != null) {
                productDetails = details
                // Offers are only replaced when the matching base plan is found
                details.subscriptionOfferDetails?.firstOrNull { it.basePlanId == "1year" }
                    ?.also {
                        annualOffer = it
                        // Takes the first pricing phase; for an offer whose phases are a free
                        // trial followed by a recurring price, this is the trial's formatted
                        // price.
                        annualPrice = it.pricingPhases.pricingPhaseList[0].formattedPrice
                        Log.i(
                            "SUB",
                            it.pricingPhases.pricingPhaseList[0].formattedPrice
                        )
                    }
                details.subscriptionOfferDetails?.firstOrNull { it.basePlanId == "6months" }
                    ?.also {
                        months6Offer = it
                        months6Price = it.pricingPhases.pricingPhaseList[0].formattedPrice
                        Log.i(
                            "SUB",
                            it.pricingPhases.pricingPhaseList[0].formattedPrice
                        )
                    }
                // Either base plan id is accepted; if both exist, whichever comes first in the
                // offer list wins.
                details.subscriptionOfferDetails?.firstOrNull { it.basePlanId == "3months" || it.basePlanId == "3months2" }
                    ?.also {
                        months3Offer = it
                        months3Price = it.pricingPhases.pricingPhaseList[0].formattedPrice
                        Log.i(
                            "SUB",
                            it.pricingPhases.pricingPhaseList[0].formattedPrice
                        )
                    }
                onPricesUpdated()
            }
            Log.i("SUB", "productDetails count" + productDetailsList.size)
        }
    }

    /**
     * Must run after queryProducts has found the product, or the force-unwrap throws a
     * NullPointerException.
     */
    fun purchase(
        activity: ComponentActivity,
        offer: ProductDetails.SubscriptionOfferDetails
    ) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails!!)
                .setOfferToken(offer.offerToken)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    fun checkActivePurchases() {
        // Refreshes the purchase history from Play first, ignoring its result, then checks the
        // cached purchases.
        billingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.SUBS) { _, _ ->
            checkActivePurchasesCached()
        }
    }

    fun checkActivePurchasesCached() {
        Log.i("SUB", "Checking subscription cached")
        billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS) { billingResult, purchases ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                    onSubscribtionConfirmed()
                    Log.i("SUB", "Checking subscription cached confirmed")
                } else {
                    // Also reached when the list is empty or every purchase is still pending.
                    onSubscribtionDenied()
                    Log.i("SUB", "Checking subscription cached denied")
                }
            }
        }
    }
}
