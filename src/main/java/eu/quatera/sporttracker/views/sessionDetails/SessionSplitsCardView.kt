/*
 * Draws a column of horizontal bars, one per split of a session, each labelled with its distance.
 * The splits come from a SplitsManager built from the session's locations and total distance.
 * After getSplits has run, the same instance supplies maxSpeed, which scales each bar.
 */
package eu.quatera.sporttracker.views.sessionDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import eu.quatera.sporttracker.classes.Split
import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.extensions.toDistanceString
import eu.quatera.sporttracker.managers.SplitsManager
import eu.quatera.sporttracker.ui.theme.lightGreenSplits
import eu.quatera.sporttracker.views.HorizontalBarView

@Composable
fun SessionSplitsCardView(session: Session, locations: List<Location>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This instance is created during composition, so the maxSpeed read below belongs to the
        // splits computed on the next line.
        val splitsManager = SplitsManager()
        val splits = splitsManager.getSplits(locations.toTypedArray(), session.distance)

        // At most four splits are drawn; if there are fewer, fewer bars appear, and none if the
        // list is empty.
        splits.take(4).forEach { split: Split ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 4.dp)
                    .offset(x = (-8).dp), // Apply starting offset to the box
                contentAlignment = Alignment.TopStart
            ) {
                // The bar length is this split's speed relative to splitsManager.maxSpeed, read
                // from the same instance after getSplits has run. For example, 3 / 4 gives a bar
                // three quarters long.
                HorizontalBarView(split.speed / splitsManager.maxSpeed, lightGreenSplits)

                // The label sits over the bar inside the same Box. Its 8dp start padding cancels
                // the Box's -8dp offset, so the text begins at the column's edge.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 8.dp),
                    text = split.distance.toDistanceString(), style = MaterialTheme.typography.titleSmall, color = Color.Black
                )
            }
        }
    }
}
