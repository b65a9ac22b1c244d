/*
 * Shows a riding session's time and distance in each horse gait. It builds a HorseGaitsManager
 * from the session's locations and calls analyzeGaits on it. It then reads the manager's
 * percentage, distance and time values for walk, trot and canter. Each value is formatted with the
 * extension functions into one of three headed blocks below a top bar.
 */
package eu.quatera.sporttracker.views.sessionDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.extensions.toDistanceString
import eu.quatera.sporttracker.extensions.toPercentString
import eu.quatera.sporttracker.extensions.toTimeString
import eu.quatera.sporttracker.managers.HorseGaitsManager
import eu.quatera.sporttracker.views.helperviews.SessionSingleStatView

@Composable
fun SessionHorseGaitsView(locations: List<Location>, onNavigateBack: () -> Unit) {
    // The manager is created and analyzed inside the composable body, so this work runs again with
    // the current location list on each recomposition.
    val horseGaitsManager = HorseGaitsManager(locations)
    // Every read of the manager's values below comes after this call, so each one sees the
    // manager's state after analysis.
    horseGaitsManager.analyzeGaits()

    Column (modifier = Modifier) {
        // The back callback is handed straight to the top bar and is not used anywhere else in
        // this screen.
        MyTopBar(title = "Horse gaits", onNavigateBack = onNavigateBack)
        Column (Modifier.padding(8.dp)) {

            Text(text = "Walk " + horseGaitsManager.stepPercentage.toPercentString(), style = MaterialTheme.typography.headlineMedium)
            Spacer(modifier = Modifier.height(5.dp))
            // Both stat views get weight 1f, so they split the row's width equally, with distance
            // on the left and duration on the right.
            Row(modifier = Modifier) {
                SessionSingleStatView(modifier = Modifier.weight(1f), description = "Distance", value = horseGaitsManager.distanceInStep.toDistanceString())
                SessionSingleStatView(modifier = Modifier.weight(1f), description = "Duration", value = horseGaitsManager.timeInStep.toTimeString())
            }

            // This gap is 20dp, while the gap before the canter block is 25dp.
            Spacer(modifier = Modifier.height(20.dp))

            Text(text = "Trot " + horseGaitsManager.trotPercentage.toPercentString(), style = MaterialTheme.typography.headlineMedium)
            Spacer(modifier = Modifier.height(5.dp))
            Row(modifier = Modifier) {
                SessionSingleStatView(modifier = Modifier.weight(1f), description = "Distance", value = horseGaitsManager.distanceInTrot.toDistanceString())
                SessionSingleStatView(modifier = Modifier.weight(1f), description = "Duration", value = horseGaitsManager.timeInTrot.toTimeString())
            }

            Spacer(modifier = Modifier.height(25.dp))

            Text(text = "Canter " + horseGaitsManager.canterPercentage.toPercentString(), style = MaterialTheme.typography.headlineMedium)
            Spacer(modifier = Modifier.height(5.dp))
            Row(modifier = Modifier) {
                SessionSingleStatView(modifier = Modifier.weight(1f), description = "Distance", value = horseGaitsManager.distanceInCanter.toDistanceString())
                SessionSingleStatView(modifier = Modifier.weight(1f), description = "Duration", value = horseGaitsManager.timeInCanter.toTimeString())
            }
        }
    }
}
