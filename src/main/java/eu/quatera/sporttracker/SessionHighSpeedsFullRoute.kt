/*
 * Draws the full high-speeds screen for one session. The session id comes from the back-stack
 * entry's arguments. A LocationsViewModel built over that session's repository supplies the
 * location list, which is observed as Compose state and passed to the view with a callback that
 * pops the back stack.
 */
package eu.quatera.sporttracker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import eu.quatera.sporttracker.database.SessionLocationsRepository
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.viewmodels.LocationsViewModel
import eu.quatera.sporttracker.views.sessionDetails.SessionHighSpeedsFullView

class SessionHighSpeedsFullRoute(
    private val database: SportsTrackerDatabase,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Throws if the entry has no arguments bundle, while a missing key reads as 0 instead of
        // failing.
        val sessionId = navBackStackEntry.arguments?.getLong("sessionId")!!
        val viewModel = LocationsViewModel(
            SessionLocationsRepository(database.locationDao(), sessionId)
        )
        // The view first sees an empty list and recomposes when the LiveData emits the session's
        // locations.
        val locations by viewModel.locations.observeAsState(initial = emptyList())
        SessionHighSpeedsFullView(
            locations = locations,
            onNavigateBack = SessionHighSpeedsFullBack(navController)
        )
    }
}
