/*
 * Checks the building blocks beneath the screens one group at a time: the formatters,
 * LocationService's live figures and its notification channel, the rule for the prompt, and the
 * sprint, split, gait and pace calculations. Most cases run on the shared ride() from AppHost, ten
 * 260 m segments over 540 s, so each expected number traces back to rideSeconds and rideSpeeds.
 * Tests that change the default locale rely on resetApp to set it back, and the one that changes
 * SDK_INT restores it in a finally block.
 */
package eu.quatera.sporttracker

import android.app.AlertDialog
import android.app.NotificationManager
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import eu.quatera.sporttracker.database.LocationsRepository
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.database.SessionsRepository
import eu.quatera.sporttracker.database.SportsTrackerDatabase
import eu.quatera.sporttracker.database.getPace
import eu.quatera.sporttracker.extensions.toDistanceString
import eu.quatera.sporttracker.extensions.toPercentString
import eu.quatera.sporttracker.extensions.toSpeedString
import eu.quatera.sporttracker.extensions.toTimeString
import eu.quatera.sporttracker.managers.HighSpeedsManager
import eu.quatera.sporttracker.managers.HorseGaitsManager
import eu.quatera.sporttracker.managers.SplitsManager
import eu.quatera.sporttracker.managers.StorageManager
import eu.quatera.sporttracker.services.LocationService
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers
import java.util.Date
import java.util.Locale

/** The rules that the jobs rest on, one group of cases a test. */
@RunWith(AndroidJUnit4::class)
class RulesTest : AppTest() {
    @Test
    fun formattersFollowTheLocalesUnits() {
        // 10 m/s × 3.6 gives 36 km/h; 125 s reads as minutes and seconds, while 3725 s (1 h 2 min
        // 5 s) is expected as 01:02.
        assertEquals(listOf("850 m", "1.23 km", "36 km/h", "02:05", "01:02", "46 %"),
            listOf(850.4f.toDistanceString(), 1234f.toDistanceString(), 10f.toSpeedString(),
                125L.toTimeString(), 3725L.toTimeString(), 0.456.toPercentString()))
        Locale.setDefault(Locale.US)
        // In the US locale 850.4 m is 0.528 mi and 10 m/s is 22.4 mph; zero distance is shown in
        // yards.
        assertEquals(listOf("0.53 mi", "0 yd", "22 mph"),
            listOf(850.4f.toDistanceString(), 0f.toDistanceString(), 10f.toSpeedString()))
    }

    @Test
    fun locationServiceSumsSegmentsFromTheSecondFixAndKeepsTheTopSpeed() {
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        // The private callback is reached by reflection, so fixes go straight to the service
        // without a LocationManager or a binding.
        val callback = LocationService::class.java.getDeclaredField("locationCallback")
            .apply { isAccessible = true }.get(service) as LocationCallback
        fun fix(lng: Double, speed: Float) = callback.onLocationResult(LocationResult(listOf(
            android.location.Location(LocationManager.GPS_PROVIDER).also { it.longitude = lng; it.speed = speed })))
        fix(0.0, 6f)
        // One fix makes no segment, so distance stays null, yet the top speed already counts it.
        assertNull(service.liveDistance.value)
        assertEquals(6f, service.liveMaxSpeed.value)
        fix(0.001, 2f)
        fix(0.003, 3f)
        // 0.003° of longitude on the equator is 3 × 111.32 m = 333.96 m; live speed follows the
        // latest fix, and the top speed stays at 6.
        assertEquals(333.96f, service.liveDistance.value!!, 0.01f)
        assertEquals(3f, service.liveSpeed.value)
        assertEquals(6f, service.liveMaxSpeed.value)
        assertEquals(3, service.locations.size)
    }

    @Test
    fun locationServiceRunsInTheForegroundOnItsChannelFromApi26() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static field shared by the whole JVM, hence the restore in finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.O)
        try {
            val service = Robolectric.buildService(LocationService::class.java).create().get()
            val channels = service.getSystemService(NotificationManager::class.java)!!.notificationChannels
            // Exactly one channel must exist, and it must be the one the foreground notification
            // uses.
            assertEquals(listOf(shadowOf(service).lastForegroundNotification.channelId), channels.map { it.id })
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun reviewIsAskedOnlyWithTwoSessionsAndNoStoredDate() {
        val database = SportsTrackerDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val sessionViewModel = SessionViewModel(
            SessionsRepository(database.sessionDao(), database.locationDao()),
            LocationsRepository(database.locationDao())
        )
        // observeForever keeps the LiveData active, so its value follows the database without a
        // lifecycle owner.
        sessionViewModel.sessions.observeForever { }
        launchApp().onActivity { activity ->
            val storage = StorageManager(activity)
            var saved = 0L
            // Tops up the saved sessions to the given count and waits until the view model sees
            // them. It then reports whether a new dialog appeared by comparing the identity of the
            // latest dialog before and after.
            fun asked(sessions: Int, reviewDate: Long?): Boolean {
                while (saved < sessions) saveSession(++saved, 60, 100f, 2f)
                while (sessionViewModel.sessions.value.orEmpty().size < sessions) {
                    Thread.sleep(20)
                    shadowOf(Looper.getMainLooper()).idle()
                }
                val before = ShadowAlertDialog.getLatestAlertDialog()
                askForReviewIfNeeded(sessionViewModel, reviewDate, activity, storage)
                return ShadowAlertDialog.getLatestAlertDialog() !== before
            }
            // Only two sessions with no stored date bring up the prompt.
            assertEquals(false, asked(sessions = 1, reviewDate = null))
            assertEquals(false, asked(sessions = 2, reviewDate = Date().time))
            assertEquals(true, asked(sessions = 2, reviewDate = null))
            // Yes asks Play for its review flow, which ends quietly where there is no Play Store.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun sprintsAreRunsAboveThreeQuartersOfTheTopSpeed() {
        val manager = HighSpeedsManager()
        // Speeds 8, 8, 7 and 6.5 exceed 6 m/s in three separate runs starting at 120, 300 and 420
        // s; each sprint keeps its run's highest speed, and an empty array gives none.
        val sprints = manager.getSprints(ride().toTypedArray())
        assertEquals(listOf(1, 2, 3), sprints.map { it.num })
        assertEquals(listOf(120L, 300L, 420L), sprints.map { it.elapsedTime })
        assertEquals(listOf(8f, 7f, 6.5f), sprints.map { it.speed })
        assertEquals(8f, manager.maxSpeed)
        assertTrue(manager.getSprints(emptyArray()).isEmpty())
    }

    @Test
    fun splitsCountOnlyWholeLaps() {
        val manager = SplitsManager()
        // A split ends at the first fix at or past each whole kilometre: 1040 m at 240 s, then
        // 2080 m at 420 s, 180 s later; the last 600 m make no split.
        val splits = manager.getSplits(ride().toTypedArray(), 2600f)
        assertEquals(listOf(1000f, 2000f), splits.map { it.distance })
        assertEquals(listOf(240L, 180L), splits.map { it.time })
        // The top speed is the fastest split's, 1000 m in 180 s; a total of 999 m holds no whole
        // lap, so it gives no split.
        assertEquals(1000f / 180, manager.maxSpeed)
        assertTrue(manager.getSplits(ride().toTypedArray(), 999f).isEmpty())
        assertTrue(manager.getSplits(emptyArray(), 2600f).isEmpty())
        Locale.setDefault(Locale.US)
        // In the US locale laps are half a mile (804.67 m): the first fixes past 0.5, 1 and 1.5 mi
        // come at 240, 380 and 540 s.
        assertEquals(listOf(240L, 140L, 160L), SplitsManager().getSplits(ride().toTypedArray(), 2600f).map { it.time })
    }

    @Test
    fun gaitsShareTheTimeBetweenFixesByTheLaterSpeed() {
        // Each interval goes to the gait of its closing fix's speed. The 2 m/s intervals sum to
        // 220 s of walk, the 4 m/s ones to 100 s of trot, and those at 8, 8, 7 and 6.5 m/s to 220
        // s of canter.
        val manager = HorseGaitsManager(ride())
        manager.analyzeGaits()
        assertEquals(listOf(220L, 100L, 220L), listOf(manager.timeInStep, manager.timeInTrot, manager.timeInCanter))
        assertEquals(1.0, manager.stepPercentage + manager.trotPercentage + manager.canterPercentage, 1e-9)
        // Trot covers two 260 m segments.
        assertEquals(520f, manager.distanceInTrot, 0.01f)
        // A single fix has no interval, and its share must be 0, not NaN.
        val single = HorseGaitsManager(ride().take(1))
        single.analyzeGaits()
        assertEquals(0.0, single.stepPercentage, 0.0)
    }

    @Test
    fun paceIsDurationPerThousandDistanceUnits() {
        val session = Session(1, 600, Date(), Date(), 2000f, 5f, null, null)
        // 600 s over 2000 m is 300 s per 1000 m; with zero distance the pace is 0 instead of a
        // division by zero.
        assertEquals(300L, session.getPace())
        session.distance = 0f
        assertEquals(0L, session.getPace())
    }
}
