/*
 * Room access to sessions: a Flow of all rows that emits again on table changes, plus insert,
 * update and delete matched by primary key.
 */
package eu.quatera.sporttracker.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionDao {
    @Transaction
    @Query("SELECT * FROM Session")
    fun getSessions(): Flow<List<Session>>

    @Insert
    suspend fun insertSession(session: Session): Long

    @Update
    suspend fun updateSession(session: Session)

    @Delete
    suspend fun deleteSession(session: Session)
}
