/*
 * Room entity for one session; its id is supplied by the caller rather than generated, so
 * inserting a duplicate id fails.
 */
package eu.quatera.sporttracker.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class Session(
    @PrimaryKey(autoGenerate = false)
    val id: Long,
    val duration: Long,
    val startDate: Date,
    val endDate: Date,
    var distance: Float,
    var maxSpeed: Float,
    var note: String?,
    var sportId: Int?,
)
