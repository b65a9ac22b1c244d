/*
 * Shows a session's recorded track as a yellow line on a Google map and fits the camera to it once
 * the map has loaded. The locations are converted once to LatLng points, which feed both the
 * bounding-box calculation and the polyline. The camera starts at the first point, or at 0,0 when
 * there are no points.
 */
package eu.quatera.sporttracker.views.sessionDetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Polyline

import eu.quatera.sporttracker.database.Location

@Composable
fun SessionMapView(
    modifier: Modifier = Modifier,
    locations: List<Location>
) {
    val locationsLatLng = locations.map { LatLng(it.lat, it.lng) }

    // Used only for an empty list. Both are remembered, so a recomposition keeps the camera.
    var cameraPositionState = remember {
        CameraPositionState(CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 10f))
    }

    // A non-empty track replaces the default with a camera centred on its first point at zoom 15.
    if (locations.isNotEmpty())
        cameraPositionState = remember {
            CameraPositionState(
                CameraPosition.fromLatLngZoom(
                    locations.first().run { LatLng(lat, lng) },
                    15f
                )
            )
        }

    // onMapLoaded returns early for an empty track, since first() would throw on it. Otherwise it
    // takes the minimum and maximum latitude and longitude across all points and moves the camera
    // to that box with 50 pixels of padding.
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        onMapLoaded = {
            if (locations.size <= 0)
                return@GoogleMap

            var maxLat = locationsLatLng.first().latitude
            var minLat = locationsLatLng.first().latitude
            var maxLng = locationsLatLng.first().longitude
            var minLng = locationsLatLng.first().longitude
            locationsLatLng.forEach {
                // For points (1, 2) and (3, 0), this gives a south-west corner of (1, 0) and a
                // north-east corner of (3, 2).
                maxLat = Math.max(maxLat, it.latitude)
                minLat = Math.min(minLat, it.latitude)
                maxLng = Math.max(maxLng, it.longitude)
                minLng = Math.min(minLng, it.longitude)
            }

            val update = CameraUpdateFactory.newLatLngBounds(
                LatLngBounds(
                    LatLng(
                        minLat,
                        minLng
                    ), LatLng(maxLat, maxLng)
                ), 50
            )
            cameraPositionState.move(update)
        }
    ) {
        // With geodesic false, consecutive points are joined by straight segments on the map
        // projection.
        Polyline(
            points = locationsLatLng,
            clickable = false,
            color = Color.Yellow,
            geodesic = false,
            jointType = JointType.DEFAULT,
            width = 10f,
            zIndex = 0f
        )
    }
}
