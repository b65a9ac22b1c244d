/*
 * Shows a full-screen list of splits for one session: a top bar with back navigation, then one
 * entry per split with its distance, time and speed over a bar scaled by speed. SplitsManager
 * turns the session's location samples and total distance into the splits. Each bar divides by
 * maxSpeed from the same SplitsManager instance, which runs getSplits before any row is laid out.
 */
package eu.quatera.sporttracker.views.sessionDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.extensions.toDistanceString
import eu.quatera.sporttracker.extensions.toSpeedString
import eu.quatera.sporttracker.extensions.toTimeString
import eu.quatera.sporttracker.managers.SplitsManager
import eu.quatera.sporttracker.ui.theme.lightGreenSplits
import eu.quatera.sporttracker.views.HorizontalBarView

/**
 * Takes the session and its location samples, and calls onNavigateBack when the top bar's back
 * action fires.
 */
@Composable
fun SessionSplitsFullView(
    session: Session,
    locations: List<Location>,
    onNavigateBack: () -> Unit,
) {
    Column {
        MyTopBar(
            title = "Splits",
            onNavigateBack = onNavigateBack
        )

        // With no location samples only the top bar is drawn, and SplitsManager is never created
        // or called.
        if (locations.isNotEmpty()) {
            val splitsManager = SplitsManager()
            val splits = splitsManager.getSplits(locations.toTypedArray(), session.distance)
            LazyColumn {
                // Rows are built by index over the split list, so only visible rows are composed.
                items(splits.size) { index ->
                    val split = splits[index]
                    Column {
                        // Each of the three texts has weight 1f, so distance, time and speed split
                        // the row width into equal thirds.
                        Row(modifier = Modifier.padding(vertical = 3.dp, horizontal = 10.dp)) {
                            Text(
                                text = split.distance.toDistanceString(),
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                            )
                            Text(
                                text = split.time.toTimeString(),
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                            )
                            Text(
                                text = split.speed.toSpeedString(),
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                            )
                        }
                        // The bar's fill is this split's share of maxSpeed: a speed of 2.5 against
                        // a maxSpeed of 5 gives 0.5, a half-filled bar.
                        HorizontalBarView(
                            progress = split.speed / splitsManager.maxSpeed,
                            lightGreenSplits
                        )
                        // Adds a 12 dp gap below each bar to separate one split from the next.
                        Spacer(Modifier.height(12.dp))
                    }
                }
            }
        }
    }
}
