package eu.quatera.sporttracker

import android.content.ComponentName
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.BillingClient
import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.database.SessionsRepository
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.managers.StorageManager
import eu.quatera.sporttracker.services.LocationService
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date
import java.util.Locale

/**
 * The host's part that Robolectric leaves out: on bindService Android creates LocationService and
 * hands its binder to the connection.
 */
fun bindLocationService(): LocationService {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(LocationService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, LocationService::class.java),
        service.onBind(null)
    )
    return service
}

/** Every text on the screen, in drawing order. */
fun ComposeTestRule.texts(): List<String> =
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes()
        .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

/**
 * Waits up to five seconds for work on Room's and DataStore's threads, running the main looper in
 * between, as coroutines resume there.
 */
fun ComposeTestRule.await(condition: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        waitForIdle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition not met in five seconds")
}

fun ComposeTestRule.screenshot(name: String) {
    File("target").mkdirs()
    File("target/$name.png").outputStream().use {
        onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}

/**
 * Clears what one JVM keeps from test to test: the default locale, the database and DataStore
 * singletons and the billing stand-in's store.
 */
fun resetApp() {
    Locale.setDefault(Locale.UK)
    val app = RuntimeEnvironment.getApplication()
    SportsTrackerDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    app.deleteDatabase("sport_tracker_database")
    val dataStore = StorageManager::class.java.getDeclaredField("dataStore\$delegate")
        .apply { isAccessible = true }.get(null)
    dataStore.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(dataStore, null)
    BillingClient.reset()
}

/** A test of the app from its start, each beginning with a fresh app. */
abstract class AppTest {
    @get:Rule
    val app = createEmptyComposeRule()

    @Before
    fun freshApp() = resetApp()
}

/** Launches the app from its start, as the launcher does. */
fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

/** Saves a session with its locations through the app's own database and repository. */
fun saveSession(id: Long, duration: Long, distance: Float, maxSpeed: Float, locations: List<Location> = emptyList()) {
    val database = SportsTrackerDatabase.getDatabase(RuntimeEnvironment.getApplication())
    val session = Session(id, duration, Date(id), Date(id + duration * 1000), distance, maxSpeed, null, null)
    runBlocking {
        SessionsRepository(database.sessionDao(), database.locationDao()).insertSessionWithLocations(session, locations)
    }
}

/**
 * A ride of ten 260 m segments along the equator, 2.6 km in 540 s. Speeds give three sprints above
 * 6 m/s (75 % of the top 8 m/s); the gaits are walk 220 s, trot 100 s and canter 220 s.
 */
val rideSeconds = listOf(0, 60, 120, 180, 240, 300, 340, 380, 420, 480, 540)
val rideSpeeds = listOf(2f, 2f, 8f, 8f, 4f, 7f, 4f, 2f, 6.5f, 2f, 2f)
fun ride() = rideSeconds.indices.map {
    Location(
        lat = 0.0, lng = it * 260 / 111_319.4908, timestamp = 1_000_000L + rideSeconds[it] * 1000L,
        speed = rideSpeeds[it], altitude = 100.0 + it, sessionId = 0
    )
}

/** Launches the app with the ride saved as a session and opens the session's details. */
fun ComposeTestRule.openDetails(locations: List<Location> = ride(), distance: String = "2.6 km"): ActivityScenario<MainActivity> {
    saveSession(1_700_000_000_000, 540, 2600f, 8f, locations)
    val scenario = launchApp()
    await { texts().contains(distance) }
    onNodeWithText(distance).performClick()
    // The locations load after the session: then the split bars stand under "Splits".
    await { texts().run { contains("Avg. pace") && (locations.isEmpty() || indexOf("Horse gaits") - indexOf("Splits") > 1) } }
    return scenario
}
