/*
 * Runs as a foreground Android service that asks the fused location provider for a high-accuracy
 * fix every 5 seconds and builds a track from the fixes. Each result's last fix is appended to
 * locations. From the second fix on, the straight-line step from the previous stored fix is added
 * to a running distance, which is published with the current speed through LiveData; max speed is
 * published whenever it is exceeded. Clients bind through LocalBinder to reach this instance and
 * observe the LiveData. Updates start in onCreate once the service is in the foreground, and stop
 * in onDestroy.
 */
package eu.quatera.sporttracker.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng

class LocationService : Service() {

    /**
     * Assigned in onCreate before updates are requested; onDestroy depends on it having been set.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Fixes in arrival order, never cleared; the last element is the reference point for the next
     * distance step.
     */
    val locations = mutableListOf<Location>()
    /**
     * Set through .value, which must run on the main thread; the callback is delivered on the main
     * looper, so it does.
     */
    val liveDistance = MutableLiveData<Float>()
    val liveSpeed = MutableLiveData<Float>()
    val liveMaxSpeed = MutableLiveData<Float>()

    /**
     * Meters, because distanceBetween reports meters; maxSpeed is in meters per second, like
     * Location.speed.
     */
    private var distance: Float = 0f
    private var maxSpeed: Float = 0f

    override fun onCreate() {
        super.onCreate()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Channels exist from API 26 on, so API 26 itself needs one too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChanel()
        } else
            startForeground(1, Notification())

        // Property initializers run at construction, before onCreate, so locationRequest and
        // locationCallback already exist here.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun createNotificationChanel() {
        val channel = NotificationChannel(
            "Location channel id",
            "Background Service",
            NotificationManager.IMPORTANCE_NONE
        )
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        val nManager = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
        nManager.createNotificationChannel(channel)
        val builder = NotificationCompat.Builder(this, "Location channel id")
        val notification = builder.setOngoing(true)
            .setContentTitle("Location updates:")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()

        // The notification uses the channel registered just above, so the channel must be created
        // first.
        startForeground(2, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // If the system kills the service it recreates it, which runs onCreate on a new instance,
        // so distance, maxSpeed and locations start again from zero.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the client would keep delivering fixes to a destroyed service.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    inner class LocalBinder : Binder() {
        internal val service: LocationService
            get() = this@LocationService
    }

    private val locationRequest = LocationRequest.create().apply {
        interval = 5000
        fastestInterval = 5000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // A wait time equal to the interval means results are not batched over several intervals.
        maxWaitTime = 5000
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            Log.w("a", "Location result...")
            // When a result holds several fixes, only the newest one is used.
            val lastLocation = result.lastLocation
            lastLocation?.let {location ->
                if (location.speed > maxSpeed) {
                    maxSpeed = location.speed
                    liveMaxSpeed.value = maxSpeed
                }
                val latLng = LatLng(location.latitude, location.longitude)
                val lastRecordedLocation = locations.lastOrNull()
                // The first fix only seeds the list, so liveDistance and liveSpeed stay unset
                // until a second fix arrives. For example, with fixes A and then B 10 m apart, the
                // first call only stores A, and the second adds 10 to distance.
                lastRecordedLocation?.let { lastPoint ->
                    //Use distanceBetween from the lastSavedLocation to this location
                    val results = FloatArray(1)
                    Location.distanceBetween(
                        lastPoint.latitude,
                        lastPoint.longitude,
                        latLng.latitude,
                        latLng.longitude,
                        results
                    )
                    distance += results[0]
                    liveDistance.value = distance
                    liveSpeed.value = location.speed
                }
                locations.add(location)
            }
        }
    }

    /**
     * A single binder is returned to every client, and all of them reach the same service
     * instance.
     */
    private var binder = LocalBinder()
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }
}
