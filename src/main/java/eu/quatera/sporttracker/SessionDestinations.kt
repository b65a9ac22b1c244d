package eu.quatera.sporttracker

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * A screen of one saved session: its route takes the session id as a path segment, read back with
 * arguments.getLong("sessionId").
 */
abstract class SessionDestination(override val route: String) : NavigationDestination {
    val routeWithArgs = "$route/{sessionId}"
    val arguments: List<NamedNavArgument> = listOf(navArgument("sessionId") { type = NavType.LongType })
}

object SessionDetails : SessionDestination("sessionDetails")
object SessionFullMap : SessionDestination("sessionFullMap")
object SessionHighSpeeds : SessionDestination("sessionHighSpeeds")
object SessionSplits : SessionDestination("sessionSplits")
object SessionNotes : SessionDestination("sessionNotes")
object SessionHorseGaits : SessionDestination("sessionHorseGaits")
object SessionGraphs : SessionDestination("sessionGraphs")
object SessionShare : SessionDestination("sessionShare")
