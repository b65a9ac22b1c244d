/*
 * Splits a track into step, trot and canter by speed and totals the time and distance spent in
 * each. analyzeGaits walks consecutive location pairs adding to the counters, then turns the times
 * into fractions; counters are never reset, so a second call adds onto the first.
 */
package eu.quatera.sporttracker.managers

import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.distanceTo

class HorseGaitsManager(val locations: List<Location>) {
    val stepSpeed: Double = 2.777
    val trotSpeed: Double = 5.5555

    var distanceInStep: Float = 0f
    var timeInStep: Long = 0

    var distanceInTrot: Float = 0f
    var timeInTrot: Long = 0

    var distanceInCanter: Float = 0f
    var timeInCanter: Long = 0

    var stepPercentage: Double = 0.0
    var trotPercentage: Double = 0.0
    var canterPercentage: Double = 0.0

    fun analyzeGaits(){
        var lastLocation: Location? = null
        for(location in locations){
            if(lastLocation != null) {
                // Whole seconds per segment, truncated: a 1500 ms gap counts as 1.
                val time = (location.timestamp - lastLocation.timestamp) / 1000
                val distance = location.distanceTo(lastLocation)
                // The later point's speed picks the gait for the whole segment.
                if(location.speed < stepSpeed){
                    //step
                    timeInStep += time
                    distanceInStep += distance
                } else if(location.speed < trotSpeed){
                    //trot
                    timeInTrot += time
                    distanceInTrot += distance
                } else{
                    //canter
                    timeInCanter += time
                    distanceInCanter += distance
                }
            }
            lastLocation = location
        }
        val totalTime = timeInStep + timeInTrot + timeInCanter
        // With no elapsed time the fractions stay 0 instead of becoming NaN.
        if(totalTime == 0L) return
        // Fractions between 0 and 1, e.g. 30 of 120 seconds gives 0.25.
        stepPercentage = timeInStep.toDouble() / totalTime
        trotPercentage = timeInTrot.toDouble() / totalTime
        canterPercentage = timeInCanter.toDouble() / totalTime
    }
}
