/*
 * Callback that builds the high-speeds route by appending "/" and the session id to
 * SessionHighSpeeds.route. For example, id 42 gives the route plus "/42", which is passed to
 * navigateIfSubscribed.
 */
package eu.quatera.sporttracker

import androidx.navigation.NavHostController

import eu.quatera.sporttracker.viewmodels.SubscriptionViewModel

internal class SessionHighSpeedsNavAction(
    private val subscriptionViewModel: SubscriptionViewModel,
    private val navController: NavHostController,
    private val sessionId: Long,
) : () -> Unit {
    override fun invoke() {
        navigateIfSubscribed(subscriptionViewModel, navController, SessionHighSpeeds.route + "/" + sessionId)
    }
}
