/*
 * Callable back action that pops one destination off the navigation back stack.
 */
package eu.quatera.sporttracker

import androidx.navigation.NavHostController

internal class NavHostBackAction(
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}
