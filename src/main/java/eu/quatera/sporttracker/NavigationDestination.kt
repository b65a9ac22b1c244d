package eu.quatera.sporttracker

/**
 * Implemented by singleton objects, so each route is a fixed constant.
 */
interface NavigationDestination {
    /**
     * Unique name to define the path for a composable
     */
    val route: String

}
