/*
 * Drives recording end to end under Robolectric. Each test grants or withholds the fine location
 * permission, binds a LocationService through bindLocationService, launches MainActivity and feeds
 * GPS fixes through the shadow LocationManager. The helpers chain as record, then ride, then fix,
 * and every recording needs a freshly bound service before it starts. The checks cover the live
 * and saved figures, the Timer threads tied to the activity, the permission request, the prompt
 * shown after recording with sessions already saved, and US units.
 */
package eu.quatera.sporttracker

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.managers.StorageManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

/** Jobs 2, 3, 4 and 17: from "Start session" through the recording screen to a saved session. */
@RunWith(AndroidJUnit4::class)
class RecordingTest : AppTest() {
    private val application = RuntimeEnvironment.getApplication()

    /**
     * Sets elapsedRealtimeNanos from the same millisecond time (×1 000 000) so both clocks of a
     * fix agree; every fix lies on the equator at 120 m altitude.
     */
    private fun fix(lng: Double, speed: Float, time: Long) {
        val location = android.location.Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = 0.0
            it.longitude = lng
            it.speed = speed
            it.time = time
            it.elapsedRealtimeNanos = time * 1_000_000
            it.altitude = 120.0
        }
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    /** Three fixes 0.001° apart on the equator: two segments of 111.3 m; speeds 3, 7 and 5 m/s. */
    private fun ride() {
        fix(0.0, 3f, 1_000_000)
        fix(0.001, 7f, 1_005_000)
        fix(0.002, 5f, 1_010_000)
        // LocationManager copies the service's figures once a second.
        shadowOf(Looper.getMainLooper()).idle()
        // Sleeping just over a second lets at least one tick pass; the idle after it runs what
        // that tick posted to the main looper, and waitForIdle lets Compose redraw.
        Thread.sleep(1_100)
        shadowOf(Looper.getMainLooper()).idle()
        app.waitForIdle()
    }

    /**
     * Needs the permission granted and a freshly bound service beforehand, as its callers arrange.
     */
    private fun record() {
        app.onNodeWithText("Start session").performClick()
        ride()
        app.onNodeWithText("Finish").performClick()
        app.waitForIdle()
    }

    /**
     * Blocks for the first emission of the sessions Flow, a snapshot of what is saved at that
     * moment.
     */
    private fun savedSessions() = runBlocking {
        SportsTrackerDatabase.getDatabase(application).sessionDao().getSessions().first()
    }

    @Test
    fun withPermissionRecordsSavesAndListsTheSession() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = bindLocationService()
        val scenario = launchApp()
        app.onNodeWithText("Start session").performClick()
        app.onNodeWithText("Recording").assertExists()
        ride()
        assertEquals(3, service.locations.size)
        // Two segments of about 111.3 m make 222.6 m, shown as 223 m; 18 km/h is the last fix's 5
        // m/s × 3.6, and 25 km/h is the top 7 m/s × 3.6 = 25.2.
        assertEquals(222.6f, service.liveDistance.value!!, 0.1f)
        app.onNodeWithText("223 m").assertExists()
        app.onNodeWithText("18 km/h").assertExists()
        app.onNodeWithText("25 km/h").assertExists()

        // Back on the recording screen must not leave it.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.onNodeWithText("Recording").assertExists()

        app.onNodeWithText("Finish").performClick()
        val locationDao = SportsTrackerDatabase.getDatabase(application).locationDao()
        // Locations are written asynchronously after Finish, so the test polls until all three are
        // stored before it reads the session.
        app.await { runBlocking { locationDao.getLocations().first() }.size == 3 }
        val session = savedSessions().single()
        assertEquals(222.6f, session.distance, 0.1f)
        assertEquals(7f, session.maxSpeed)
        // ride() sleeps 1.1 s, so at least one whole second is recorded; the stored duration must
        // match the dates to within a second.
        assertTrue(session.duration >= 1)
        assertEquals(session.duration.toDouble(), (session.endDate.time - session.startDate.time) / 1000.0, 1.0)
        val locations = runBlocking { locationDao.getLocations(session.id).first() }
        // The second fix keeps its own figures and is tied to the saved session's id.
        assertEquals(listOf(1_005_000L, 7f, 0.001, 120.0, session.id),
            locations[1].run { listOf(timestamp, speed, lng, altitude, sessionId) })
        app.onNodeWithText("223 m").assertExists()
        app.onNodeWithText("Start session").assertExists()

        // Each recording needs a newly bound service; the second run must add a second session.
        bindLocationService()
        record()
        app.await { savedSessions().size == 2 }
    }

    @Test
    fun theOnceASecondTimersStopWithTheActivity() {
        // java.util.Timer names its threads Timer-N by default, so counting those threads counts
        // the timers. Launching must add two, and closing must end them within five seconds (50
        // polls of 100 ms).
        fun timers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") }
        val before = timers()
        val scenario = launchApp()
        assertEquals(before + 2, timers())
        scenario.close()
        repeat(50) { if (timers() > before) Thread.sleep(100) }
        assertEquals(before, timers())
    }

    @Test
    fun withoutPermissionAsksAndStaysOnTheList() {
        // Without the permission, Start session only asks for fine location and the empty list
        // stays.
        bindLocationService()
        val scenario = launchApp()
        app.onNodeWithText("Start session").performClick()
        app.onNodeWithText("No sessions saved yet").assertExists()
        scenario.onActivity {
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(it).lastRequestedPermission.requestedPermissions.single())
        }
    }

    @Test
    fun reviewIsAskedOnceWithTwoSavedSessions() {
        // With two sessions saved and no stored date, recording one more shows the prompt; No
        // leads to a feedback dialog whose positive button starts an e-mail send intent.
        saveSession(1, 60, 100f, 2f)
        saveSession(2, 60, 100f, 2f)
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        bindLocationService()
        launchApp()
        app.await { app.texts().contains("100 m") }
        record()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you like this app?", shadowOf(prompt).title)
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val feedback = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("I'm sorry that this app is not working as expected", shadowOf(feedback).title)
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("message/rfc822", intent.type)
        assertEquals("support@myapp.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Horse Riding Tracker Android feedback", intent.getStringExtra(Intent.EXTRA_SUBJECT))

        // The date is stored asynchronously; once it is there, a further recording must show no
        // new dialog, so the latest dialog is still the feedback one.
        app.await { runBlocking { StorageManager(application).getReviewDate.first() } != null }
        bindLocationService()
        record()
        assertSame(feedback, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun usLocaleShowsMilesAndMph() {
        // 222.6 m is 0.138 mi, shown as 0.14 mi; 5 m/s is 11.2 mph and 7 m/s is 15.7 mph, rounded
        // to 11 and 16.
        Locale.setDefault(Locale.US)
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        bindLocationService()
        launchApp()
        app.onNodeWithText("Start session").performClick()
        ride()
        app.onNodeWithText("0.14 mi").assertExists()
        app.onNodeWithText("11 mph").assertExists()
        app.onNodeWithText("16 mph").assertExists()
    }
}
