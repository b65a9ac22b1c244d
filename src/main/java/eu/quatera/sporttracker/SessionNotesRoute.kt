/*
 * Draws the notes screen for one session. It reads the session id from the back-stack entry and
 * looks that session up in the shared SessionViewModel list. It then hands the view both the
 * session and the same SessionViewModel, plus a callback that pops the back stack; no location
 * list reaches the view.
 */
package eu.quatera.sporttracker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import eu.quatera.sporttracker.database.SessionLocationsRepository
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.viewmodels.LocationsViewModel
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import eu.quatera.sporttracker.views.sessionDetails.SessionNotesView

class SessionNotesRoute(
    private val database: SportsTrackerDatabase,
    private val sessionViewModel: SessionViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Throws if the entry has no arguments bundle, while a missing key reads as 0, which would
        // then match only a session whose id is 0.
        val sessionId = navBackStackEntry.arguments?.getLong("sessionId")!!
        // The view model is created but not used here.
        LocationsViewModel(
            SessionLocationsRepository(database.locationDao(), sessionId)
        )
        // Observed, so nothing is drawn until the sessions load or once this id is gone.
        val session = sessionViewModel.sessions.observeAsState().value?.firstOrNull { it.id == sessionId } ?: return
        // The view receives the shared view model itself, not a copy of its data.
        SessionNotesView(
            session = session,
            sessionViewModel = sessionViewModel,
            onNavigateBack = SessionNotesBack(navController),
        )
    }
}
