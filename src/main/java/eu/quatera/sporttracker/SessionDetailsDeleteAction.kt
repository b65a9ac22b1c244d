/*
 * Delete callback for session details: it removes the given session through the view model, then
 * pops the back stack so the screen showing that session is left.
 */
package eu.quatera.sporttracker

import androidx.navigation.NavHostController

import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.viewmodels.SessionViewModel

internal class SessionDetailsDeleteAction(
    private val sessionViewModel: SessionViewModel,
    private val navController: NavHostController,
) : (Session) -> Unit {
    override fun invoke(session: Session) {
        sessionViewModel.delete(session)
        navController.popBackStack()
    }
}
