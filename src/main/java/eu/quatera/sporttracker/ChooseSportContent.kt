/*
 * Shows the sport picker for a navigation destination. Choosing a sport opens the recording
 * screen, starts a tracking session and records the chosen sport's id on the shared tracking view
 * model. Back pops the stack.
 */
package eu.quatera.sporttracker

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import eu.quatera.sporttracker.viewmodels.SessionTrackingViewModel
import eu.quatera.sporttracker.views.ChooseSportView

class ChooseSportContent(
    private val navController: NavHostController,
    private val sessionTrackingViewModel: SessionTrackingViewModel
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ChooseSportView(
            {
                navController.navigate(route = SessionRecording.route) {
                    // If the recording screen is already on top of the back stack, a repeated pick
                    // reuses it instead of pushing a second copy.
                    launchSingleTop = true
                }
                sessionTrackingViewModel.startSession()
                // This runs after startSession, so sportId changes only once the new session has
                // been started.
                sessionTrackingViewModel.sportId = it.id
            },
            { navController.popBackStack() })
    }
}
