/*
 * Shows the subscription benefits screen for a navigation destination. Back pops the stack, and
 * the subscribe action navigates to the subscription route.
 */
package eu.quatera.sporttracker

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import eu.quatera.sporttracker.views.SubscriptionBenefitsView

class SubscriptionBenefitsContent(
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        SubscriptionBenefitsView(
            onNavigateBack = { navController.popBackStack() },
            navigateToSubscription = { navController.navigate(route = SubscriptionNav.route) }
        )
    }
}
