/*
 * Exposes the repository's stream of stored locations as LiveData, so UI observers receive each
 * newly emitted list while they are active.
 */
package eu.quatera.sporttracker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.SessionLocationsRepository

class LocationsViewModel(private val sessionLocationsRepository: SessionLocationsRepository) : ViewModel() {

   val locations: LiveData<List<Location>> = sessionLocationsRepository.locations.asLiveData()

}
