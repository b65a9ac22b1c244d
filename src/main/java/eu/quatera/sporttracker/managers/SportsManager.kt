/*
 * Holds fixed sport catalogues as companion properties whose getters build a new list on every
 * read. getSport is the lookup by id.
 */
package eu.quatera.sporttracker.managers

import eu.quatera.sporttracker.classes.Sport

class SportsManager {
    companion object {

        val sports: List<Sport>
            get() = emptyList()

        fun getSport(id: Int): Sport? {
            // Searches only sports, not watersports, and returns null when no id matches.
            return sports.find { it.id == id }
        }

        /**
         * The ids are neither contiguous nor sorted, so entries must be found by id rather than by
         * position.
         */
        val watersports: List<Sport>
            get() = listOf(
                Sport(1, "Kayaking"),
                Sport(2, "Canoeing"),
                Sport(3, "Rafting"),
                Sport(47, "Rowing"),
                Sport(4, "Windsurfing"),
                Sport(5, "Kiteboarding"),
                Sport(6, "Stand Up Paddle"),
                Sport(7, "Surfing"),
                Sport(8, "Sailing"),
                Sport(9, "Yachting"),
                Sport(10, "Open water swimming"),
                Sport(34, "Foiling"),
                Sport(50, "Wing foiling"),
                Sport(49, "Paddleboarding"),
                Sport(43, "Jet Ski"),
                Sport(44, "Wakeboarding"),
                Sport(46, "Water Skiing"),
                Sport(48, "Dragon Boat"),
                Sport(51, "Outrigger Canoe"),
            )
    }
}
