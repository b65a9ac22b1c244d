/*
 * Checks and requests location permission for one activity. The launcher is registered at
 * construction, so the manager must be created before the activity is started; its result callback
 * is empty, so callers learn the outcome by calling checkPermissions again.
 */
package eu.quatera.sporttracker.managers

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

class PermissionManager(private val activity: ComponentActivity) {

    private val locationPermissionProvider: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    fun checkPermissions(): Boolean{
        // Either fine or coarse access counts as granted.
        return(ActivityCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
    }

    fun requestLocationPermission(){
        locationPermissionProvider.launch(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
