package eu.quatera.sporttracker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import eu.quatera.sporttracker.views.sessionDetails.SessionShareView

internal class SessionShareEntryContent(
    private val sessionViewModel: SessionViewModel,
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // A null arguments bundle throws here. A missing key reads as 0, which no session has.
        val sessionId: Long = it.arguments?.getLong("sessionId")!!
        // Observed, so nothing is drawn until the sessions load or once this id is gone.
        val session: Session = sessionViewModel.sessions.observeAsState().value?.firstOrNull { it.id == sessionId } ?: return
        SessionShareView(
            session = session,
            onNavigateBack = PopBackStackAction(navController),
        )
    }
}
