/*
 * Shows a session's statistics as labelled cells in a top-aligned column of three rows: distance
 * and duration, average and maximum speed, then average pace. Each value is turned into text by an
 * extension formatter before it reaches SessionSingleStatView, and the caller's modifier applies
 * only to the outer column.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.database.getPace
import eu.quatera.sporttracker.extensions.toDistanceString
import eu.quatera.sporttracker.extensions.toSpeedString
import eu.quatera.sporttracker.extensions.toTimeString
import eu.quatera.sporttracker.views.helperviews.SessionSingleStatView

@Composable
fun SessionStatsView(
    modifier: Modifier = Modifier,
    session: Session
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Each cell here takes weight 1f in its Row, so the pair splits the row width in equal
            // halves whatever their text length, and the speed row below lines up with it.
            SessionSingleStatView(modifier = Modifier.weight(1f), description = "Distance", value = session.distance.toDistanceString())
            SessionSingleStatView(modifier = Modifier.weight(1f),description = "Duration", value = session.duration.toTimeString())
        }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Average speed is computed here as distance divided by duration, in the units those
            // fields hold: 1000 over 200 gives 5; 0 without duration.
            SessionSingleStatView(modifier = Modifier.weight(1f),description = "Avg. speed", value = (if (session.duration > 0) session.distance / session.duration else 0f).toSpeedString())
            SessionSingleStatView(modifier = Modifier.weight(1f),description = "Max. speed", value = session.maxSpeed.toSpeedString())
        }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Without a weight this single cell takes only the width it needs and sits at the
            // row's start. The pace from getPace uses the same time formatter as the duration.
            SessionSingleStatView(description = "Avg. pace", value = session.getPace().toTimeString())
        }
    }
}
