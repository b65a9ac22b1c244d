/*
 * Declares the Room database holding sessions and locations, with Date conversion, and hands out
 * one shared instance built from the application context.
 */
package eu.quatera.sporttracker.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [
        Location::class,
        Session::class,
    ],
    version = 4,
)
@TypeConverters(Converters::class)
abstract class SportsTrackerDatabase : RoomDatabase() {

    abstract fun locationDao(): LocationDao

    abstract fun sessionDao(): SessionDao

    companion object {

        /**
         * Volatile so a thread that reads it outside the lock sees an instance written by another
         * thread.
         */
        @Volatile
        private var instance: SportsTrackerDatabase? = null

        fun getDatabase(context: Context): SportsTrackerDatabase {
            return instance ?: synchronized(this) {
                // The application context keeps an Activity from being held alive for as long as
                // the singleton lives.
                val newInstance = Room.databaseBuilder(
                    context.applicationContext,
                    SportsTrackerDatabase::class.java,
                    "sport_tracker_database"
                )
                    .build()
                instance = newInstance
                newInstance
            }
        }
    }
}
