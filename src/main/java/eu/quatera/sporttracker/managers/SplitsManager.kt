/*
 * Cuts a recorded track into equal laps of 1000 m, or half a mile under the imperial locale, and
 * times each lap. getSplits walks the lap boundaries and calls getLocationWithDistance to find the
 * point that first passes each one. It then takes the timestamp difference from the previous
 * boundary's point. As a side effect, the fastest kept split is stored in maxSpeed.
 */
package eu.quatera.sporttracker.managers

import eu.quatera.sporttracker.classes.Split
import eu.quatera.sporttracker.classes.UnitLocale
import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.distanceTo
import kotlin.math.absoluteValue
import kotlin.math.floor

class SplitsManager {
    /**
     * Written only when at least one split is kept, so an empty result leaves the previous value
     * in place.
     */
    var maxSpeed: Float = 0f
    val lapLengthMetric: Float = 1000f

    fun getSplits(locations: Array<Location>, totalDistance: Float): ArrayList<Split> {
        if (locations.isEmpty()) {
            return ArrayList()
        }

        var lapLength: Float = lapLengthMetric

        // Half a mile in metres
        if (UnitLocale.getUnitLocale() == UnitLocale.IMPERIAL) {
            lapLength = 804.672f
        }

        if (locations.isEmpty()) {
            return ArrayList()
        }

        // Only whole laps count. For 2500 m, metric gives floor(2.5) = 2 laps ending at 1000 and
        // 2000 m, and imperial gives floor(3.107) = 3 laps.
        val goalLaps = floor((totalDistance / lapLength).toDouble())

        if (goalLaps <= 0) {
            return ArrayList()
        }

        var closestLocationBeforeDistance = locations.first()

        var splits: ArrayList<Split> = ArrayList()

        for (lap in 1..goalLaps.toInt()) {
            val lapDistance = lap * lapLength

            val closestLocationAfterDistance =
                getLocationWithDistance(locations, lapDistance) ?: return splits

            // Lap time in seconds
            val time =
                ((closestLocationAfterDistance.timestamp - closestLocationBeforeDistance.timestamp).absoluteValue / 1000)

            val split =
                Split(lapDistance, time, speed = lapLength / time, pace = time / lapLength)

            // The split is built first but kept only when time is positive, so a lap with zero
            // seconds never reaches the list or maxSpeed.
            if (time > 0) {
                splits.add(split)
            }

            closestLocationBeforeDistance = closestLocationAfterDistance
        }

        if (splits.isEmpty()) {
            return ArrayList()
        }

        val max = splits.maxBy { it.speed }

        maxSpeed = max.speed

        return splits
    }

    fun getLocationWithDistance(locations: Array<Location>, distanceGoal: Float): Location? {
        if (locations.isEmpty()) {
            return null
        }

        var lastLocation = locations.first()
        var distance = 0.0

        for (currentLocation in locations) {
            distance += currentLocation.distanceTo(lastLocation)

            // Returns the first point whose running path length exceeds the goal. A track shorter
            // than the goal yields the last point, so a non-empty array never gives null.
            if (distance > distanceGoal) {
                return currentLocation
            }

            lastLocation = currentLocation
        }

        return locations.last()
    }

}
