/*
 * Wraps both DAOs so callers can read, insert, update and delete sessions and store a session
 * together with its recorded points.
 */
package eu.quatera.sporttracker.database

import kotlinx.coroutines.flow.Flow

class SessionsRepository(
    private val sessionDao: SessionDao,
    private val locationDao: LocationDao,
) {

    val allSessions: Flow<List<Session>> = sessionDao.getSessions()

    suspend fun insert(session: Session): Long = sessionDao.insertSession(session)

    suspend fun delete(session: Session) = sessionDao.deleteSession(session)

    suspend fun insert(locations: List<Location>) = locationDao.insertLocations(locations)

    suspend fun update(session: Session) = sessionDao.updateSession(session)

    suspend fun insertSessionWithLocations(
        session: Session,
        locations: List<Location>
    ) {
        // The session row must exist first, because each location's foreign key refers to it; the
        // returned row id equals the session's own integer key.
        val sessionId = insert(session)
        locations.forEach { it.sessionId = sessionId }
        insert(locations)
    }
}
