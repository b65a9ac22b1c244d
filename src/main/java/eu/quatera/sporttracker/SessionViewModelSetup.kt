package eu.quatera.sporttracker

import android.content.Context
import eu.quatera.sporttracker.viewmodels.SessionViewModel

// Function to setup SessionViewModel
suspend fun setUpSessionViewModel(context: Context) {
    // The database is opened only when a repository first reads this handle.
    val database = lazy { createDatabase(context) }
    // Both repositories share one lazy handle, so createDatabase runs at most once per setup.
    val sessionsRepository = lazy { createSessionsRepository(database) }
    val locationsRepository = lazy { createLocationsRepository(database) }

    SessionViewModel(
        sessionsRepository.value,
        locationsRepository.value
    )
}
