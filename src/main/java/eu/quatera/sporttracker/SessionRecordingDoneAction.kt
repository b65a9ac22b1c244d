/*
 * Finish callback for a recording: it returns to the sessions list, then runs askForReviewIfNeeded
 * with the view model, context and storage manager.
 */
package eu.quatera.sporttracker

import android.content.Context

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import eu.quatera.sporttracker.managers.StorageManager
import eu.quatera.sporttracker.viewmodels.SessionViewModel

internal class SessionRecordingDoneAction(
    private val navController: NavHostController,
    private val sessionViewModel: SessionViewModel,
    private val reviewDate: State<Long?>,
    private val context: Context,
    private val dataStorage: StorageManager,
) : () -> Unit {
    override fun invoke() {
        // With inclusive set to false, the sessions list entry stays and every entry above it is
        // popped.
        navController.popBackStack(SessionsList.route, false)
        // This runs after the pop and reads reviewDate.value at call time, so the latest state
        // value is passed rather than the one held when the action was built.
        askForReviewIfNeeded(
            sessionViewModel = sessionViewModel,
            reviewDate = reviewDate.value,
            context = context,
            dataStorage = dataStorage,
        )
    }
}
