/*
 * Room entity for one recorded point of a session, with coordinates, time, speed and altitude.
 */
package eu.quatera.sporttracker.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a Session row cascades to its locations, and the sessionId index serves per-session
 * lookups.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = Session::class,
        parentColumns = ["id"],
        childColumns = ["sessionId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("sessionId")]
)
data class Location(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val lat: Double,
    val lng: Double,
    val timestamp: Long,
    val speed: Float,
    val altitude: Double,
    var sessionId: Long,
)
