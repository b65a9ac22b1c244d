/*
 * Singleton navigation destination exposing the fixed route string "chooseSport".
 */
package eu.quatera.sporttracker

object ChooseSport : NavigationDestination {
    override val route = "chooseSport"
}
