/*
 * Renders a screen that lists high-speed sprints derived from a session's recorded locations,
 * below a top bar whose back action calls onNavigateBack. The locations are passed to
 * HighSpeedsManager as an array. Each returned sprint becomes one entry: a row with its number,
 * elapsed time and speed, then a bar scaled against the manager's maxSpeed.
 */
package eu.quatera.sporttracker.views.sessionDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.extensions.toSpeedString
import eu.quatera.sporttracker.extensions.toTimeString
import eu.quatera.sporttracker.managers.HighSpeedsManager
import eu.quatera.sporttracker.ui.theme.lightBlueHighSpeeds
import eu.quatera.sporttracker.views.HorizontalBarView

@Composable
fun SessionHighSpeedsFullView(locations: List<Location>, onNavigateBack: () -> Unit) {
    Column(
        modifier = Modifier.padding()
    ) {
        MyTopBar("High speeds", onNavigateBack)
        // With an empty location list, no manager is created and only the top bar is shown.
        if (locations.isNotEmpty()) {
            // The same instance is kept for the bars below, so maxSpeed is read from the manager
            // that has already run getSprints.
            val highSpeedsManager = HighSpeedsManager()
            val sprints = highSpeedsManager.getSprints(locations.toTypedArray())

            LazyColumn {
                // No key is given, so entries are identified by their position in the sprints
                // list.
                items(sprints) { sprint ->
                    Column {
                        // Weights 0.5, 1 and 1 split the row into fifths: the number takes one
                        // fifth, and time and speed take two fifths each.
                        Row(Modifier.padding(horizontal = 10.dp, vertical = 3.0.dp)) {
                            Text(
                                sprint.num.toString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(0.5f),
                                style = MaterialTheme.typography.titleMedium
                            )
                            Text(
                                sprint.elapsedTime.toTimeString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1.0f),
                                style = MaterialTheme.typography.titleMedium
                            )

                            Text(
                                sprint.speed.toSpeedString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1.0f),
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                        // Bar length relative to the fastest sprint
                        HorizontalBarView(
                            progress = sprint.speed / highSpeedsManager.maxSpeed,
                            color = lightBlueHighSpeeds
                        )
                        // Gap between consecutive sprint entries.
                        Spacer(Modifier.height(12.dp))
                    }
                }
            }
        }
    }
}
