/*
 * Renders the session details destination from a back stack entry. It reads the session id from
 * the entry's arguments and builds a locations view model for that id. It then hands
 * SessionDetailsView one action object per callback. Each object carries the navController, and
 * most also carry the subscription view model and the id.
 */
package eu.quatera.sporttracker

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import eu.quatera.sporttracker.database.SessionLocationsRepository
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.viewmodels.LocationsViewModel
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import eu.quatera.sporttracker.viewmodels.SubscriptionViewModel

import unnamed.SessionDetailsView

internal class SessionDetailsEntryContent(
    private val database: SportsTrackerDatabase,
    private val modifier: Modifier,
    private val sessionViewModel: SessionViewModel,
    private val navController: NavHostController,
    private val subscriptionViewModel: SubscriptionViewModel,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // A null arguments bundle throws here through the non-null assertion, while a missing key
        // reads as 0 from Bundle.getLong.
        val sessionId: Long = it.arguments?.getLong("sessionId")!!

        // The repository is built from the location DAO and this sessionId, so the view model is
        // tied to the one session shown.
        val locationsViewModel = LocationsViewModel(
            sessionLocationsRepository = SessionLocationsRepository(database.locationDao(), sessionId),
        )

        // Delete removes and then pops, and back only pops. Share navigates directly, and the six
        // sub-screen callbacks go through navigateIfSubscribed with the same sessionId.
        SessionDetailsView(
            modifier = modifier.padding(8.dp),
            sessionViewModel = sessionViewModel,
            sessionId = sessionId,
            locationsViewModel = locationsViewModel,
            onDelete = SessionDetailsDeleteAction(sessionViewModel, navController),
            onNavigateBack = SessionDetailsBackAction(navController),
            onNavigateToMaps = SessionFullMapNavAction(subscriptionViewModel, navController, sessionId),
            onNavigateToHighSpeeds = SessionHighSpeedsNavAction(subscriptionViewModel, navController, sessionId),
            onNavigateToSplits = SessionSplitsNavAction(subscriptionViewModel, navController, sessionId),
            onNavigateToNotes = SessionNotesNavAction(subscriptionViewModel, navController, sessionId),
            onNavigateToHorseGaits = SessionHorseGaitsNavAction(subscriptionViewModel, navController, sessionId),
            onNavigateToGraphs = SessionGraphsNavAction(subscriptionViewModel, navController, sessionId),
            onNavigateToShare = SessionShareNavAction(navController, sessionId),
        )
    }
}
