package eu.quatera.sporttracker.viewmodels

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.ProductDetails
import eu.quatera.sporttracker.managers.SubscriptionManager

/**
 * Subscription state and plan prices from billing as Compose state. Unsubscribed until billing
 * confirms a purchase.
 */
class SubscriptionViewModel(private val context: ComponentActivity) : ViewModel() {
    private val subscriptionManager = SubscriptionManager(context)
    private val subscribed = mutableStateOf(false)

    var annualPrice by mutableStateOf("")
    var months6Price by mutableStateOf("")
    var months3Price by mutableStateOf("")

    /** Called once a subscription is confirmed; the subscription screen sets it to go back. */
    var onSubscribe: () -> Unit = {}

    init {
        subscriptionManager.onPricesUpdated = {
            annualPrice = subscriptionManager.annualPrice
            months6Price = subscriptionManager.months6Price
            months3Price = subscriptionManager.months3Price
        }
        subscriptionManager.onSubscribtionConfirmed = {
            // Billing confirms again on each purchases check, so only the change is reported.
            if (!subscribed.value) {
                subscribed.value = true
                onSubscribe()
            }
        }
        subscriptionManager.onSubscribtionDenied = { subscribed.value = false }
    }

    fun isSubscribed(): State<Boolean> = subscribed

    fun purchase1Year() = purchase(subscriptionManager.annualOffer)

    fun purchase6Months() = purchase(subscriptionManager.months6Offer)

    fun purchase3Months() = purchase(subscriptionManager.months3Offer)

    // Without an offer from billing there is nothing to buy.
    private fun purchase(offer: ProductDetails.SubscriptionOfferDetails?) {
        offer?.let { subscriptionManager.purchase(context, it) }
    }
}
