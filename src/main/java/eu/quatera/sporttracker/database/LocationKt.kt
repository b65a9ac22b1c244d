/*
 * Computes the distance in meters between two stored points by copying only latitude and longitude
 * into platform Location objects, so altitude is ignored.
 */
@file:JvmName("LocationKt")

package eu.quatera.sporttracker.database

fun Location.distanceTo(location: Location): Float {
    val myLocation = android.location.Location("location")
    myLocation.latitude = this.lat
    myLocation.longitude = this.lng

    val nextLocation = android.location.Location("location")
    nextLocation.latitude = location.lat
    nextLocation.longitude = location.lng

    return myLocation.distanceTo(nextLocation)
}
