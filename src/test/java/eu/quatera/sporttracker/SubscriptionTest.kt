/*
 * Drives the premium gate, the benefits screen and the subscription screen through Compose actions
 * on the app. Billing comes from the BillingClient stub's shared store: tests add products and
 * purchases to it, read the flows it records, and make it report a purchase. The helpers build on
 * each other: offer and addProduct fill the store, tap and click press a text and let the UI
 * settle, and openSubscription goes from details through Map to Unlock the Pro.
 */
package eu.quatera.sporttracker

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import eu.quatera.sporttracker.managers.FlavorManger
import eu.quatera.sporttracker.managers.SubscriptionBenefitsManager
import eu.quatera.sporttracker.managers.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Jobs 6, 14 and 15: the premium gate, the benefits screen and the subscription screen. */
@RunWith(AndroidJUnit4::class)
class SubscriptionTest : AppTest() {
    /**
     * Each offer token is "token-" plus the plan id, so the recorded flows show which plan each
     * one was for.
     */
    private fun offer(plan: String, price: String) = ProductDetails.SubscriptionOfferDetails(
        plan, "token-$plan", ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(price)))
    )

    /**
     * The stub answers a product query only with stored products whose id was asked for, and it
     * reads the store at query time, so this must run before the subscription screen opens.
     */
    private fun addProduct() {
        BillingClient.products.add(
            ProductDetails(
                FlavorManger.subscriptionProductId,
                listOf(offer("1year", "€29.99"), offer("6months", "€19.99"), offer("3months", "€11.99"))
            )
        )
    }

    /**
     * Waiting for idle lets the screen settle before the next step.
     */
    private fun tap(text: String) {
        app.onNodeWithText(text).performClick()
        app.waitForIdle()
    }

    private fun click(text: String) {
        app.onNodeWithText(text).performScrollTo()
        tap(text)
    }

    private fun openSubscription() {
        app.openDetails()
        click("Map")
        tap("Unlock the Pro")
    }

    /**
     * Reads the offer token of each launched flow in launch order; single() throws if a flow
     * carries anything other than exactly one product.
     */
    private fun offerTokens() = BillingClient.launchedFlows.map { it.productDetailsParamsList.single().offerToken }

    @Test
    fun unpaidPremiumLinksOpenTheBenefitsAndShareStaysOpen() {
        app.openDetails()
        // While unpaid, each premium link opens the benefits screen, and Back returns to the
        // details screen for the next link.
        for (link in listOf("Map", "High speeds", "Splits", "Notes", "Horse gaits", "Graphs")) {
            click(link)
            app.onNodeWithText("Why Horse Riding Tracker?").assertExists()
            app.onNodeWithContentDescription("Back").performClick()
        }
        // Share is not gated, so it opens its own card.
        click("Share")
        app.onNodeWithText("Add #horseridingtracker").assertExists()
    }

    @Test
    fun benefitsShowTheProOfferAndOpenTheSubscription() {
        app.openDetails()
        click("Map")
        val texts = app.texts()
        assertTrue(texts.containsAll(listOf("Horse Riding Pro", "Track everything", "Analyze and improve",
            "Privacy focused", "Happy users", "Love love love", "Premium features", "Basic stats")))
        assertTrue(texts.containsAll(SubscriptionBenefitsManager.premiumFeatures.toList()))
        app.onNodeWithContentDescription("Horses image").assertExists()
        // The last question's answer is hidden until the question is tapped, and a second tap
        // hides it again.
        val (question, answer) = SubscriptionBenefitsManager.questions.last()
        assertFalse(app.texts().contains(answer))
        // The question is tapped where it stands, under the floating button once scrolled to.
        app.onNodeWithText(question).performSemanticsAction(SemanticsActions.OnClick)
        assertTrue(app.texts().contains(answer))
        app.onNodeWithText(question).performSemanticsAction(SemanticsActions.OnClick)
        assertFalse(app.texts().contains(answer))
        app.onNodeWithText("Unlock the Pro").performClick()
        app.onNodeWithText("Subscribe").assertExists()
        app.onNodeWithContentDescription("Back").performClick()
        // The first Back leaves the subscription screen and the second leaves the benefits screen.
        app.onNodeWithContentDescription("Back").performClick()
        app.onNodeWithText("Avg. pace").assertExists()
    }

    @Test
    fun aConfirmedPurchaseReturnsAndOpensTheGate() {
        addProduct()
        openSubscription()
        assertTrue(app.texts().containsAll(listOf("1 Year", "€29.99", "6 Months", "€19.99", "3 Months", "€11.99")))
        tap("6 Months")
        tap("3 Months")
        tap("Subscribe")
        // According to this list, each plan tap launched a flow for that plan, and Subscribe
        // launched one for the one-year offer.
        assertEquals(listOf("token-6months", "token-3months", "token-1year"), offerTokens())
        // The stub answers every flow as cancelled, so the subscription screen stays open.
        app.onNodeWithText("Subscribe").assertExists()

        val purchase = Purchase("bought", Purchase.PurchaseState.PURCHASED)
        // The purchase is stored, then delivered through onPurchasesUpdated to each client built
        // since the last reset; the app then acknowledges it and goes back to the benefits screen.
        BillingClient.reportPurchase(purchase)
        app.await { app.texts().contains("Why Horse Riding Tracker?") }
        assertTrue(purchase.isAcknowledged)
        app.onNodeWithContentDescription("Back").performClick()
        click("Map")
        // Once the purchase is confirmed, Map opens the map itself, whose only text is its title.
        assertEquals(listOf("Map"), app.texts())
    }

    @Test
    fun withoutOffersFromBillingPlansStartNoFlow() {
        // No product is added here, so no offers are loaded and nothing can be launched.
        openSubscription()
        tap("1 Year")
        tap("Subscribe")
        assertTrue(BillingClient.launchedFlows.isEmpty())
    }

    @Test
    fun onlyAPurchasedUnacknowledgedPurchaseIsAcknowledged() {
        val manager = SubscriptionManager(RuntimeEnvironment.getApplication())
        val pending = Purchase("pending", Purchase.PurchaseState.PENDING)
        val purchased = Purchase("purchased", Purchase.PurchaseState.PURCHASED)
        // Both purchases are in the store, so the stub would flag either one if asked; the pending
        // one stays unacknowledged because the manager only acknowledges purchased ones.
        BillingClient.purchases.addAll(listOf(pending, purchased))
        manager.acknowledgePurchase(pending)
        manager.acknowledgePurchase(purchased)
        assertFalse(pending.isAcknowledged)
        assertTrue(purchased.isAcknowledged)
    }
}
