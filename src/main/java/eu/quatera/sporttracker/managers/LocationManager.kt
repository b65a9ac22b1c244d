package eu.quatera.sporttracker.managers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.MutableLiveData
import eu.quatera.sporttracker.services.LocationService
import java.util.Timer
import java.util.TimerTask

class LocationManager(private val context: Context) {
    private var mService: LocationService? = null
    private var bound: Boolean = false

    val liveDistance = MutableLiveData<Float>()
    val liveSpeed = MutableLiveData<Float>()
    val liveMaxSpeed = MutableLiveData<Float>()
    private val timer = Timer()

    /**
     * Polls every second from construction until release, on the timer thread, which is why
     * postValue is used. Null values are skipped, so observers keep the last value.
     */
    init {
        timer.schedule(object : TimerTask() {
            override fun run() {
                Log.w("a", "Time update (Location Manager)")
                mService?.let {
                    if(it.liveDistance.value != null) liveDistance.postValue(it.liveDistance.value)
                    if(it.liveSpeed.value != null) liveSpeed.postValue(it.liveSpeed.value)
                    if(it.liveMaxSpeed.value != null) liveMaxSpeed.postValue(it.liveMaxSpeed.value)
                    Log.w("a", "Distance " + it.liveDistance.value)
                }
            }
        }, 0, 1000)
    }

    private val mConnection = object : ServiceConnection {
        // Binding is asynchronous, so until this runs getLocations returns empty and the timer
        // copies nothing.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Bound to LocationService, cast the IBinder and get the service instance.
            val binder = service as LocationService.LocalBinder
            mService = binder.service
            bound = true
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mService = null
            bound = false
        }
    }

    fun startTracking(){
        val service = Intent(context, LocationService::class.java)
        context.bindService(service, mConnection, Context.BIND_AUTO_CREATE)
    }

    fun stopTracking(){
        // Unbinding a connection that is not bound throws IllegalArgumentException, and the flag
        // prevents a second unbind.
        if (bound) {
            context.unbindService(mConnection)
            bound = false
        }
    }

    /** Stops the polling for good, once the owner is destroyed. */
    fun release() = timer.cancel()

    fun getLocations(): List<Location> {
        mService?.let {
            return it.locations
        }?:return emptyList()
    }

}
