package eu.quatera.sporttracker

import androidx.compose.runtime.Composable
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
        // A null arguments bundle throws here. A missing key reads as 0 and then fails the lookup
        // below.
        val sessionId: Long = it.arguments?.getLong("sessionId")!!
        // Throws if sessions has no value yet or no loaded session has this id.
        val session: Session = sessionViewModel.sessions.value!!.first { it.id == sessionId }
        SessionShareView(
            session = session,
            onNavigateBack = PopBackStackAction(navController),
        )
    }
}
