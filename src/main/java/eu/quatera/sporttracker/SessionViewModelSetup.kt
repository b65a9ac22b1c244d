/*
 * Builds a SessionViewModel backed by the app database. The sessions repository gets the session
 * and location DAOs, and the locations repository gets only the location DAO.
 */
package eu.quatera.sporttracker

import android.content.Context
import eu.quatera.sporttracker.database.LocationsRepository
import eu.quatera.sporttracker.database.SessionsRepository
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.viewmodels.SessionViewModel

// Function to setup SessionViewModel
suspend fun setUpSessionViewModel(context: Context): SessionViewModel {
    // Both repository builders share this one Lazy, so they read the same cached database. Nothing
    // is actually deferred, because both repositories are forced right away when the view model is
    // built.
    val database = lazy { createDatabase(context) }
    val sessionsRepository = lazy { createSessionsRepository(database) }
    val locationsRepository = lazy { createLocationsRepository(database) }

    return SessionViewModel(
        sessionsRepository.value,
        locationsRepository.value
    )
}

// One-off start-up work, as in setUpSessionViewModel: a SessionViewModel over the two repositories
fun startupEffect(
    context: Context,
    locationsRepository: LocationsRepository,
    sessionsRepository: SessionsRepository
) {
    SessionViewModel(sessionsRepository, locationsRepository)
}

fun createDatabase(context: Context): SportsTrackerDatabase = SportsTrackerDatabase.getDatabase(context)

fun createSessionsRepository(database: Lazy<SportsTrackerDatabase>) =
    SessionsRepository(database.value.sessionDao(), database.value.locationDao())

fun createLocationsRepository(database: Lazy<SportsTrackerDatabase>) =
    LocationsRepository(database.value.locationDao())
