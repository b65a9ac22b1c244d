/*
 * Shows the subscription screen for a navigation destination. It passes the screen the
 * SubscriptionViewModel held by this class and a back action that pops the navigation stack. The
 * back stack entry argument is never read.
 */
package eu.quatera.sporttracker

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import eu.quatera.sporttracker.viewmodels.SubscriptionViewModel
import eu.quatera.sporttracker.views.SubscriptionView

class SubscriptionContent(
    private val subscriptionViewModel: SubscriptionViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        SubscriptionView(
            subscriptionViewModel,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
