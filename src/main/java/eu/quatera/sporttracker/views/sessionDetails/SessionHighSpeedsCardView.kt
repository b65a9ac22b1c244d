/*
 * Shows up to four sprint speeds from a session's locations as stacked horizontal bars, each
 * labelled with its speed text. The locations go to a freshly built HighSpeedsManager, its sprint
 * list is cut to the first four entries, and each bar's length is that sprint's speed divided by
 * the manager's maxSpeed.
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

import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.extensions.toSpeedString
import eu.quatera.sporttracker.managers.HighSpeedsManager
import eu.quatera.sporttracker.ui.theme.lightBlueHighSpeeds
import eu.quatera.sporttracker.views.HorizontalBarView

@Composable
fun SessionHighSpeedsCardView(
    locations: List<Location>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Created anew on each composition, so no sprint state carries over between
        // recompositions.
        val highSpeedsManager = HighSpeedsManager()

        // getSprints runs before any bar is built, so maxSpeed is read only after it; fewer than
        // four sprints give fewer bars, and none give an empty column.
        highSpeedsManager.getSprints(locations.toTypedArray())
            .take(4)
            .forEach {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 4.dp)
                        .offset(x = (-8).dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A sprint of 20 with a maxSpeed of 40 passes 0.5.
                    HorizontalBarView(
                        (it.speed / highSpeedsManager.maxSpeed),
                        lightBlueHighSpeeds
                    )

                    Text(
                        text = it.speed.toSpeedString(),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 8.dp),
                        color = Color.Black,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
    }
}
