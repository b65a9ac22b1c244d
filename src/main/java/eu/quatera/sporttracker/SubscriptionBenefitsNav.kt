/*
 * Singleton destination whose route identifies this entry for navigation and must be unique.
 */
package eu.quatera.sporttracker

object SubscriptionBenefitsNav: NavigationDestination {
    override val route: String = "subscriptionBenefitsNav"
}
