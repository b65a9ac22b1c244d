/*
 * Shows the list of recorded sessions for a navigation destination and routes its two actions.
 * Picking a session opens its details screen, with the session id appended to the route. Starting
 * a recording opens the recording screen and starts a session only when the permission check
 * passes. Otherwise it asks for location permission instead.
 */
package eu.quatera.sporttracker

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import eu.quatera.sporttracker.viewmodels.SessionTrackingViewModel
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import eu.quatera.sporttracker.views.SessionsListView

class SessionsListContent(
    private val modifier: Modifier,
    private val sessionViewModel: SessionViewModel,
    private val navController: NavHostController,
    private val sessionTrackingViewModel: SessionTrackingViewModel,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // A session id of 7, for example, navigates to SessionDetails.route + "/7".
        SessionsListView(
            modifier = modifier
                .padding(8.dp),
            onNavigateToSessionDetails = { id ->
                navController.navigate(route = SessionDetails.route + "/$id") {
                    launchSingleTop = true
                }
            },
            onNavigateToSessionRecording = {
                if (sessionTrackingViewModel.permissionManager.checkPermissions()) {
                    navController.navigate(route = SessionRecording.route) {
                        launchSingleTop = true
                    }
                    // Unlike the sport picker, this path leaves sportId untouched.
                    sessionTrackingViewModel.startSession()
                } else {
                    // This branch does not navigate, so after granting permission the user must
                    // start the recording again.
                    sessionTrackingViewModel.permissionManager.requestLocationPermission()
                }
            },
            sessionViewModel = sessionViewModel
        )
    }
}
