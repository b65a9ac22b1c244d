/*
 * Finds sprints in a recorded track: getSprintLocations splits the locations into consecutive runs
 * faster than 75% of the track's top speed, and getSprints turns each run into a numbered Sprint
 * with its start offset and peak speed. getSprintLocations also records that top speed in maxSpeed
 * as a side effect.
 */
package eu.quatera.sporttracker.managers

import eu.quatera.sporttracker.classes.Sprint
import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.distanceTo
import kotlin.math.abs

class HighSpeedsManager {
    var maxSpeed: Float = 0f

    fun getSprintLocations(locations: Array<Location>): ArrayList<ArrayList<Location>>{
        val maxSL = locations.maxBy { it.speed }
        val list: ArrayList<ArrayList<Location>> = ArrayList()
        maxSL?.let {
            maxSpeed = it.speed
            val threshold = it.speed * 0.75
            var subList: ArrayList<Location>? = null
            for(location in locations){
                // A strict comparison, so a point exactly at the threshold ends a run. Example:
                // speeds 2, 8, 9, 3, 7.5, 8 give threshold 6.75 and the runs [8, 9] and [7.5, 8].
                if(location.speed > threshold){
                    if(subList == null){
                        subList = ArrayList()
                    }
                    subList.add(location)
                } else {
                    if(subList != null) {
                        list.add(subList)
                        subList = null
                    }
                }
            }
            // Closes a run that is still open at the end of the track.
            if(subList != null) {
                list.add(subList)
            }
        }
        return list
    }

    fun getSprints(locations: Array<Location>): ArrayList<Sprint>{
        if(locations.isEmpty()) return ArrayList<Sprint>()
        val sprintLocations = getSprintLocations(locations)
        val sprints = ArrayList<Sprint>()
        var i = 0
        for(sprint in sprintLocations){
            i += 1
            //could be a distance
            var last: Location? = null
            var sprintBreakdown: Long = 0
            var maxSpeed: Float = 0f
            for(location in sprint){
                if(last != null) location.distanceTo(last)
                last = location
            }
            if(sprint.last() != null && sprint.first() != null){
                val fastestLocation: Location? = sprint.maxByOrNull { it.speed }
                if(fastestLocation != null) {
                    maxSpeed = fastestLocation.speed
                    val sprintStartTimestamp = sprint.first().timestamp
                    val startTimestamp = locations.first().timestamp
                    val offsetMillis = sprintStartTimestamp - startTimestamp
                    // Seconds from the track's first location to the sprint start, e.g. timestamps
                    // 1,000,000 and 1,090,000 give 90.
                    sprintBreakdown = abs(offsetMillis)/1000
                }
                sprints.add(Sprint(i,sprintBreakdown,maxSpeed))
            }
        }

        return sprints
    }
}
