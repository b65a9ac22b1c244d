/*
 * Draws the full splits screen for one session. It reads the session id from the back-stack entry,
 * finds that session in the shared SessionViewModel list, and only then builds a
 * LocationsViewModel for the same id. Both the session and its observed locations go to
 * SessionSplitsFullView, with a callback that pops the back stack.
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
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import eu.quatera.sporttracker.views.sessionDetails.SessionSplitsFullView

/**
 * The constructor takes the session view model first and the database second, so callers must pass
 * them in this order.
 */
class SessionSplitsFullRoute(
    private val sessionViewModel: SessionViewModel,
    private val database: SportsTrackerDatabase,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Throws if the entry has no arguments bundle, while a missing key reads as 0 instead of
        // failing.
        val sessionId = navBackStackEntry.arguments?.getLong("sessionId")!!
        // Observed, so nothing is drawn until the sessions load or once this id is gone.
        val session = sessionViewModel.sessions.observeAsState().value?.firstOrNull { it.id == sessionId } ?: return
        // Built only after the session is found, so while sessions load or when the id is absent,
        // no repository is created.
        val viewModel = LocationsViewModel(
            SessionLocationsRepository(database.locationDao(), sessionId)
        )
        // The list starts empty and fills when the LiveData emits, so the splits are first drawn
        // with no locations.
        val locations by viewModel.locations.observeAsState(initial = emptyList())
        SessionSplitsFullView(
            session = session,
            locations = locations,
            onNavigateBack = SessionSplitsFullBack(navController),
        )
    }
}
