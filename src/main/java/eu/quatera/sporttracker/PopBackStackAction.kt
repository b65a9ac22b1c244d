/*
 * Wraps popping the navigation back stack as a plain no-argument function value.
 */
package eu.quatera.sporttracker

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
