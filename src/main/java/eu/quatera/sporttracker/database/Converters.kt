/*
 * Lets Room store Date fields as epoch-millisecond Long columns, passing null through unchanged.
 */
package eu.quatera.sporttracker.database

import androidx.room.TypeConverter
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
