/*
 * Persists a single Long in a Preferences DataStore named user_preferences. saveReviewDate writes
 * it under REVIEW_REQUEST_DATE, and getReviewDate emits the current value and then each later
 * change.
 */
package eu.quatera.sporttracker.managers

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class StorageManager(private val context: Context) {

    companion object {
        /**
         * The delegate gives one DataStore per process for this name, so every StorageManager
         * instance shares the same file.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

        /**
         * Until the first save, getReviewDate emits null because this key is absent.
         */
        val REVIEW_REQUEST_DATE = longPreferencesKey("review_request_date")
    }

    suspend fun saveReviewDate(date: Long) {
        context.dataStore.edit { preferences ->
            preferences[REVIEW_REQUEST_DATE] = date
        }
    }

    // Flow to read the review request date
    val getReviewDate: Flow<Long?> = context.dataStore.data
        .map { preferences ->
            preferences[REVIEW_REQUEST_DATE]
        }
}
