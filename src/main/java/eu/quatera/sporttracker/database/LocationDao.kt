/*
 * Room queries for location rows, returned as Flows that emit again when the Location table
 * changes, plus a batch insert.
 */
package eu.quatera.sporttracker.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LocationDao {

    @Query("SELECT * FROM Location")
    fun getLocations(): Flow<List<Location>>
    
    @Query("SELECT * FROM Location WHERE sessionId = :sessionId")
    fun getLocations(sessionId: Long): Flow<List<Location>>
    
    @Insert
    suspend fun insertLocations(locations: List<Location>)

}
