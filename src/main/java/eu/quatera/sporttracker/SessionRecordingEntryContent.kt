/*
 * Content for the recording destination: it intercepts system back presses while composed and
 * shows SessionRecordingView. The done callback of that view pops back to the sessions list and
 * may then ask for a review.
 */
package eu.quatera.sporttracker

import android.content.Context

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import eu.quatera.sporttracker.managers.StorageManager
import eu.quatera.sporttracker.viewmodels.SessionTrackingViewModel
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import eu.quatera.sporttracker.views.SessionRecordingView

internal class SessionRecordingEntryContent(
    private val sessionTrackingViewModel: SessionTrackingViewModel,
    private val navController: NavHostController,
    private val sessionViewModel: SessionViewModel,
    private val reviewDate: State<Long?>,
    private val context: Context,
    private val dataStorage: StorageManager,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Enabled unconditionally, so back presses are intercepted for as long as this entry is
        // composed instead of popping it.
        BackHandler(
            enabled = true,
            onBack = RecordingBackHandlerAction,
        )

        // The done action receives the reviewDate State itself, not its current value, so the
        // value is read only when the session ends.
        SessionRecordingView(
            viewModel = sessionTrackingViewModel,
            onSessionDone = SessionRecordingDoneAction(
                navController = navController,
                sessionViewModel = sessionViewModel,
                reviewDate = reviewDate,
                context = context,
                dataStorage = dataStorage,
            ),
        )
    }
}
