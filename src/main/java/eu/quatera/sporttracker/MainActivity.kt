/*
 * Entry activity that wires the app's objects together by hand and hands them to Compose. One
 * database instance feeds both repositories, which feed the session view model. The tracking view
 * model wraps that view model and this activity. All of these, with the database, go into MyApp
 * inside the app theme.
 */
package eu.quatera.sporttracker

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowInsetsControllerCompat
import eu.quatera.sporttracker.database.LocationsRepository
import eu.quatera.sporttracker.database.SessionsRepository
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.ui.theme.SportTrackerTheme
import eu.quatera.sporttracker.viewmodels.SessionTrackingViewModel
import eu.quatera.sporttracker.viewmodels.SessionViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Wrapped in lazy so every repository below shares one database instance, created on the
        // first .value access.
        val database = lazy { SportsTrackerDatabase.getDatabase(this) }
        val sessionsRepository = lazy {
            SessionsRepository(
                database.value.sessionDao(),
                database.value.locationDao()
            )
        }
        val locationsRepository = lazy { LocationsRepository(database.value.locationDao()) }
        // Reading .value here builds both repositories, and so the database, during onCreate.
        val sessionViewModel =
            SessionViewModel(
                sessionsRepository = sessionsRepository.value,
                locationsRepository = locationsRepository.value
            )
        // Needs sessionViewModel, so it must come after it, and it keeps a reference to this
        // activity.
        val sessionTrackingViewModel =
            SessionTrackingViewModel(activity = this, sessionViewModel = sessionViewModel)

        // Dark navigation bar icons on a light background
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightNavigationBars = true
        }
        setContent {
            SportTrackerTheme {
                MyApp(
                    sessionViewModel = sessionViewModel,
                    sessionTrackingViewModel = sessionTrackingViewModel,
                    database = database.value
                )
            }
        }
    }
}
