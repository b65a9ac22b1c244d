/*
 * Singleton navigation destination whose route must stay distinct from every other destination's.
 */
package eu.quatera.sporttracker

object SessionRecording: NavigationDestination {
    override val route = "sessionRecording"
}
