/*
 * Exposes every stored location as one Flow and forwards batch inserts to LocationDao.
 */
package eu.quatera.sporttracker.database

import kotlinx.coroutines.flow.Flow

class LocationsRepository(
    private val locationDao: LocationDao
) {

    val locations: Flow<List<Location>> = locationDao.getLocations()

    suspend fun insert(location: List<Location>) {
        locationDao.insertLocations(location)
    }
}
