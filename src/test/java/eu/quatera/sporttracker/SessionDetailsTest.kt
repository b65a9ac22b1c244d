package eu.quatera.sporttracker

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** Jobs 5, 7 to 12 and 17: a saved session's details and its premium screens. */
@RunWith(AndroidJUnit4::class)
class SessionDetailsTest : AppTest() {
    /**
     * A getter, because resetApp drops the database singleton between tests.
     */
    private val database get() = SportsTrackerDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @Before
    fun subscribe() {
        BillingClient.purchases.add(Purchase("paid", Purchase.PurchaseState.PURCHASED))
    }

    /** Opens a link of the details and waits for the screen to show a text of its content. */
    private fun open(link: String, shows: String = link) {
        // performScrollTo reaches links below the visible part of the scrolling details.
        app.onNodeWithText(link).performScrollTo().performClick()
        app.await { app.texts().contains(shows) }
    }

    @Test
    fun detailsShowTheStatsCardsAndDeleteRemovesTheSession() {
        app.openDetails()
        // 2600 m in 540 s is 4.81 m/s, or 17 km/h, and the top 8 m/s is 29 km/h. 540 s over 2.6 km
        // is 207.7 s, shown as 03:27 per km. The sprints of 8, 7 and 6.5 m/s show as 29, 25 and 23
        // km/h.
        assertEquals(
            listOf("Session", "Distance", "2.6 km", "Duration", "09:00", "Avg. speed", "17 km/h",
                "Max. speed", "29 km/h", "Avg. pace", "03:27", "Map", "High speeds", "29 km/h", "25 km/h",
                "23 km/h", "Splits", "1 km", "2 km", "Horse gaits", "Notes", "Graphs", "Share"),
            app.texts()
        )
        // Deleting also removes the session's locations.
        app.onNodeWithContentDescription("Menu").performClick()
        app.onNodeWithText("Delete").performClick()
        app.await { app.texts().contains("No sessions saved yet") }
        assertTrue(runBlocking { database.locationDao().getLocations().first() }.isEmpty())
    }

    @Test
    fun fullMapDrawsTheRouteWithoutPlayServices() {
        app.openDetails()
        open("Map")
        assertEquals(listOf("Map"), app.texts())
    }

    @Test
    fun highSpeedsListEverySprintFromTheStart() {
        app.openDetails()
        open("High speeds", "02:00")
        assertEquals(
            listOf("High speeds", "1", "02:00", "29 km/h", "2", "05:00", "25 km/h", "3", "07:00", "23 km/h"),
            app.texts()
        )
    }

    @Test
    fun splitsShowEachWholeKilometre() {
        app.openDetails()
        open("Splits", "04:00")
        // 1000 m in 240 s is 15 km/h, and in 180 s it is 20 km/h.
        assertEquals(listOf("Splits", "1 km", "04:00", "15 km/h", "2 km", "03:00", "20 km/h"), app.texts())
    }

    @Test
    fun notesAreSavedOnEachChangeAndShownAgain() {
        app.openDetails()
        open("Notes")
        app.onNodeWithText("Notes").assertExists()
        app.onNodeWithContentDescription("Back").assertExists()
        app.onNode(androidx.compose.ui.test.hasSetTextAction()).performTextInput("Good ride")
        // Typing saves the note without leaving the screen, and going Back then reopening the
        // screen reads it back.
        app.await { runBlocking { database.sessionDao().getSessions().first() }.single().note == "Good ride" }
        app.onNodeWithContentDescription("Back").performClick()
        open("Notes")
        app.onNodeWithText("Good ride").assertExists()
    }

    @Test
    fun horseGaitsShowEachGaitsShareDistanceAndTime() {
        app.openDetails()
        open("Horse gaits", "Walk 41 %")
        // 220 of 540 s is 41 % and 100 s is 19 %; walk and canter each cover four 260 m segments,
        // 1.04 km.
        assertEquals(
            listOf("Horse gaits", "Walk 41 %", "Distance", "1.04 km", "Duration", "03:40",
                "Trot 19 %", "Distance", "520 m", "Duration", "01:40",
                "Canter 41 %", "Distance", "1.04 km", "Duration", "03:40"),
            app.texts()
        )
    }

    @Test
    fun graphsDrawFourChartsWithTheirLabels() {
        val scenario = app.openDetails()
        open("Graphs", "Altitude")
        val texts = app.texts()
        // The time axis marks 0, one quarter, three quarters and all of 540 s.
        assertEquals(listOf("Graphs", "Speed", "29 km/h", "23 km/h", "13 km/h", "", "00:00", "02:15", "06:45", "09:00"),
            texts.take(10))
        // Pace per km, from 1 / speed: 8:20 at 2 m/s, 2:05 at 8 m/s.
        assertEquals(listOf("Pace", "08:20", "06:46", "03:38"), texts.drop(10).take(4))
        assertTrue(texts.containsAll(listOf("Altitude", "Distance", "2.6 km")))
        // Restored on a new activity, the screen waits for the sessions to load.
        scenario.recreate()
        app.await { app.texts() == texts }
    }

    @Test
    fun aSessionOfNoDurationHasNoAverageSpeed() {
        // With zero duration the average speed reads 0 km/h rather than dividing by zero.
        saveSession(1, 0, 0f, 0f)
        launchApp()
        app.await { app.texts().contains("0 m") }
        app.onNodeWithText("0 m").performClick()
        app.texts().run { assertEquals("0 km/h", get(indexOf("Avg. speed") + 1)) }
    }

    @Test
    fun graphsWithoutLocationsShowOnlyTheTopBar() {
        // Without locations the graphs screen holds only its title.
        app.openDetails(locations = emptyList())
        open("Graphs")
        assertEquals(listOf("Graphs"), app.texts())
    }

    @Test
    fun usLocaleShowsMilesAndMph() {
        Locale.setDefault(Locale.US)
        // 2600 m is 1.62 mi, and the top 8 m/s is 17.9 mph, shown as 18. Splits fall at half
        // miles, and 1.5 mi appears only on the splits screen.
        app.openDetails(distance = "1.62 mi")
        assertTrue(app.texts().containsAll(listOf("18 mph", "0.5 mi", "1 mi")))
        open("Splits", "1.5 mi")
        assertEquals(listOf("0.5 mi", "1 mi", "1.5 mi"), app.texts().filter { it.endsWith(" mi") })
    }
}
