/*
 * Drives the premium gate, the benefits screen and the subscription screen through Compose
 * actions, and checks them by their texts and content descriptions. Billing here is the
 * BillingClient stub, so tests fill its shared store (products, purchases), read the flows it
 * records and make it report a purchase. The helpers build on each other: offer and addProduct
 * fill the store, tap and click press a text, and openSubscription goes from details through Map
 * to Unlock the Pro.
 */
package eu.quatera.sporttracker

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import eu.quatera.sporttracker.database.LocationsRepository
import eu.quatera.sporttracker.database.SessionsRepository
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.extensions.toLocalizedString
import eu.quatera.sporttracker.ui.theme.SportTrackerTheme
import eu.quatera.sporttracker.viewmodels.SessionTrackingViewModel
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.util.Date

/** Jobs 1, 13 and 16: the sessions list, the share card and the sport choice. */
@RunWith(AndroidJUnit4::class)
class SessionsListTest : AppTest() {
    @Test
    fun withoutSessionsTheEmptyStateShows() {
        // No session is saved in this test before launch, so the list shows its empty state.
        launchApp()
        app.onNodeWithText("No sessions saved yet").assertExists()
        app.onNodeWithText("Start new session by clicking Start session button").assertExists()
        app.onNodeWithContentDescription("Horses image").assertExists()
        app.onNodeWithText("Start session").assertExists()
    }

    @Test
    fun eachSavedSessionIsARowThatOpensItsDetails() {
        // The expected texts read the arguments as start time in milliseconds, duration in seconds
        // and distance in metres: 125 s gives 02:05, 1234 m gives 1.23 km, 3725 s (1 h 2 min 5 s)
        // gives 01:02, and 850.4 m, under a kilometre, gives whole metres, 850 m.
        saveSession(1_700_000_000_000, 125, 1234f, 4f)
        saveSession(1_700_100_000_000, 3725, 850.4f, 4f)
        launchApp()
        // Rows appear only once the saved sessions have been read back, so the test waits for one
        // of them before comparing.
        app.await { app.texts().contains("1.23 km") }
        // Texts come in screen order, with the earlier session first; the first and last texts on
        // screen are not part of the rows and are dropped.
        assertEquals(
            listOf("Date", Date(1_700_000_000_000).toLocalizedString(), "Distance", "1.23 km", "Duration", "02:05",
                "Date", Date(1_700_100_000_000).toLocalizedString(), "Distance", "850 m", "Duration", "01:02"),
            app.texts().drop(1).dropLast(1)
        )
        // Clicking a row's distance opens that session's details, which repeat its distance and
        // duration.
        app.onNodeWithText("850 m").performClick()
        app.onNodeWithText("Avg. pace").assertExists()
        app.onNodeWithText("Session").assertExists()
        app.onNodeWithText("850 m").assertExists()
        app.onNodeWithText("01:02").assertExists()
    }

    @Test
    fun shareCapturesTheCardAndOpensTheShareSheet() {
        app.openDetails()
        app.onNodeWithText("Share").performScrollTo().performClick()
        // These values come from the session that openDetails prepares: 2.6 km in 09:00 is 540 s /
        // 2.6 ≈ 207.7 s per km, shown as pace 03:27, and 2.6 km / 0.15 h ≈ 17.3 km/h, shown as 17
        // km/h.
        val card = listOf("Horse Riding Tracker", "Distance", "2.6 km", "Avg speed", "17 km/h", "Duration", "09:00",
            "Pace", "03:27", "myapp.example")
        assertTrue(app.texts().containsAll(card + "Add #horseridingtracker"))
        // A store that cannot be written opens no share sheet.
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        // With the counter at 0, the next insert gets id 1, which is the URI whose output stream
        // is made to throw below.
        resolver.setNextDatabaseIdForInserts(0)
        resolver.registerOutputStreamSupplier(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1")) {
            throw IOException("no space")
        }
        app.onAllNodesWithText("Share")[1].performClick()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The second press inserts under a new id whose stream is not made to fail, so this time
        // the share intent goes out.
        app.onAllNodesWithText("Share")[1].performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("image/*", intent.type)
        val image = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
    }

    @Test
    fun chooseSportListsTheConfiguredSportsAndGoesBack() {
        // Nothing in this configuration navigates to the route, so the test hosts the app's
        // NavHost on an activity of its own and navigates there itself.
        val activityController = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = activityController.get()
        val database = SportsTrackerDatabase.getDatabase(activity)
        val sessionViewModel = SessionViewModel(
            SessionsRepository(database.sessionDao(), database.locationDao()),
            LocationsRepository(database.locationDao())
        )
        val trackingViewModel = SessionTrackingViewModel(activity, sessionViewModel)
        // It is assigned only when the content composes, which happens once the activity is
        // started and resumed below; reading it before then would throw.
        lateinit var navController: NavHostController
        activity.setContent {
            navController = rememberNavController()
            SportTrackerTheme {
                MyAppNavHost(
                    controller = navController,
                    sessionViewModel = sessionViewModel,
                    sessionTrackingViewModel = trackingViewModel,
                    database = database
                )
            }
        }
        // The activity must be started, resumed and visible for composition to run and
        // navController to exist before the navigate call.
        activityController.start().resume().visible()
        app.runOnUiThread { navController.navigate(ChooseSport.route) }
        assertEquals(listOf("Choose sport"), app.texts())
        app.onNodeWithContentDescription("Back").performClick()
        // Back pops the route to the start destination, which shows the empty state because no
        // session is saved.
        app.onNodeWithText("No sessions saved yet").assertExists()
    }
}
