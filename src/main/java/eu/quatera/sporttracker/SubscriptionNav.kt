/*
 * Singleton destination object; its route must differ from every other destination route.
 */
package eu.quatera.sporttracker

object SubscriptionNav: NavigationDestination {
    override val route: String = "subscriptionNav"
}
