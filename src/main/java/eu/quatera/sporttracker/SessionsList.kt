/*
 * Singleton destination; its route string must not clash with other routes.
 */
package eu.quatera.sporttracker

object SessionsList: NavigationDestination {
    override val route = "sessionsList"
}
