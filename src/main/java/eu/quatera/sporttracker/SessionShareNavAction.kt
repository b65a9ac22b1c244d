/*
 * Callback that navigates directly to the share route for this session id, without going through
 * navigateIfSubscribed.
 */
package eu.quatera.sporttracker

import androidx.navigation.NavHostController

internal class SessionShareNavAction(
    private val navController: NavHostController,
    private val sessionId: Long,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(SessionShare.route + "/" + sessionId)
    }
}
