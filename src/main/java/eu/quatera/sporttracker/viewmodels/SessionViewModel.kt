/*
 * Wraps the sessions and locations repositories for the UI. Both streams are exposed as LiveData,
 * and each write launches a coroutine in viewModelScope that calls the matching repository method.
 * Each write returns the launched Job, which is cancelled if the view model is cleared.
 */
package eu.quatera.sporttracker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.LocationsRepository
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.database.SessionsRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SessionViewModel(private val sessionsRepository: SessionsRepository, private val locationsRepository: LocationsRepository) : ViewModel() {

    val sessions: LiveData<List<Session>> = sessionsRepository.allSessions.asLiveData()
    val locations: LiveData<List<Location>> = locationsRepository.locations.asLiveData()

    fun insert(session: Session) = viewModelScope.launch {
        sessionsRepository.insert(session)
    }

    /**
     * SessionTrackingViewModel calls this overload and builds each location with sessionId 0,
     * which the repository call fills in.
     */
    fun insert(session: Session, locations: List<Location>) = viewModelScope.launch {
        sessionsRepository.insertSessionWithLocations(session, locations)
    }

    fun update(session: Session) = viewModelScope.launch {
        sessionsRepository.update(session)
    }

    fun delete(session: Session) = viewModelScope.launch {
        sessionsRepository.delete(session)
    }

}
