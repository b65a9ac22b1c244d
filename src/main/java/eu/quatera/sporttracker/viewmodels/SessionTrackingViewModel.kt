/*
 * Records one workout. Location updates from LocationManager flow into the Compose-observable
 * distance, speed and max-speed fields, while a one-second timer recomputes the elapsed duration
 * from startTime. startSession requests permission, starts the manager and resets the counters.
 * finishSession converts the collected platform locations into database Location rows and hands
 * them, with a new Session, to SessionViewModel for storage before stopping the manager. Call
 * startSession before finishSession, because until then startTime and startDate still hold the
 * construction time.
 */
package eu.quatera.sporttracker.viewmodels

import android.util.Log

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel

import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.managers.LocationManager
import eu.quatera.sporttracker.managers.PermissionManager

import java.util.Date
import java.util.Timer
import java.util.TimerTask

class SessionTrackingViewModel(private val activity: ComponentActivity, private val sessionViewModel: SessionViewModel) : ViewModel() {

    val locationManager: LocationManager
    val permissionManager: PermissionManager

    /**
     * Stays null unless a caller sets it, and finishSession stores it unchanged as the session's
     * sportId.
     */
    var sportId: Int? = null

    var startTime: Long = System.currentTimeMillis()
    var startDate = Date()
    var distance by mutableStateOf(0f)
    var speed by mutableStateOf(0f)
    var maxSpeed by mutableStateOf(0f)
    var duration by mutableStateOf(0L)

    init {
        locationManager = LocationManager(activity)
        permissionManager = PermissionManager(activity)

        locationManager.liveDistance.observe(activity) {
            Log.w("a", "Distance update")
            distance = it
        }
        locationManager.liveSpeed.observe(activity) {
            speed = it
        }
        locationManager.liveMaxSpeed.observe(activity) {
            maxSpeed = it
        }
        // Refreshes the elapsed duration (in seconds) once per second
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                Log.w("a", "Time update (view model)")
                // Integer division truncates to whole seconds: a startTime of 10000 and a current
                // time of 12999 give 2.
                duration = (System.currentTimeMillis() - startTime) / 1000
            }
        }, 0, 1000L)
        // Both timers stop with the activity, whose lifecycle the observers above follow.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                timer.cancel()
                locationManager.release()
            }
        })
    }

    private fun startTracking() {
        permissionManager.requestLocationPermission()
        locationManager.startTracking()
        // These are reset after the manager starts, so the duration and the session id count from
        // this call rather than from construction.
        startTime = System.currentTimeMillis()
        startDate = Date()
        distance = 0f
        speed = 0f
        duration = 0L
    }

    fun startSession() {
        startTracking()
    }

    fun finishSession() {
        val locations = locationManager.getLocations()
        // The start time in milliseconds doubles as the session id, and the duration uses the same
        // truncating seconds formula as the timer.
        val session = Session(
            id = startTime,
            duration = ((System.currentTimeMillis() - startTime) / 1000),
            startDate = startDate,
            endDate = Date(),
            distance = distance,
            maxSpeed = maxSpeed,
            note = null,
            sportId = sportId
        )
        val dmLocations = mutableListOf<Location>()
        for (location in locations) {
            dmLocations.add(
                Location(
                    lat = location.latitude,
                    lng = location.longitude,
                    timestamp = location.time,
                    speed = location.speed,
                    altitude = location.altitude,
                    // insertSessionWithLocations sets the saved session's id
                    sessionId = 0
                )
            )
        }
        // The insert runs asynchronously in SessionViewModel's scope, so it may still be pending
        // when tracking stops on the next line.
        sessionViewModel.insert(session, dmLocations)
        locationManager.stopTracking()
    }

}
