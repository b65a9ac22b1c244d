/*
 * Binds one session id at construction and exposes only that session's locations as a Flow.
 */
package eu.quatera.sporttracker.database

import kotlinx.coroutines.flow.Flow

class SessionLocationsRepository(
    private val locationDao: LocationDao,
    sessionId: Long,
) {
    val locations: Flow<List<Location>> = locationDao.getLocations(sessionId)
}
