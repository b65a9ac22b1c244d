/*
 * Pops the controller's back stack whenever this object is called as a function.
 */
package eu.quatera.sporttracker

import androidx.navigation.NavHostController

class SessionGraphsBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
