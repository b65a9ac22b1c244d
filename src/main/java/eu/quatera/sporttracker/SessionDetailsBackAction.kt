/*
 * Back callback for the session details screen; each call pops one back stack entry.
 */
package eu.quatera.sporttracker

import androidx.navigation.NavHostController

internal class SessionDetailsBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
