/*
 * Draws a scrollable screen of four line charts for one session: speed, pace, altitude and
 * cumulative distance. Each chart is built from the same location list and plotted against time
 * since the first location. Every chart also gets session.duration as a shared value and its own
 * label formatter. When the list is empty, only the top bar is shown. The distance chart relies on
 * local mutable state that is updated inside its map lambda, so the order of the locations
 * matters.
 */
package eu.quatera.sporttracker.views.sessionDetails

import android.graphics.PointF
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.database.Location
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.database.distanceTo
import eu.quatera.sporttracker.extensions.toDistanceString
import eu.quatera.sporttracker.extensions.toSpeedString
import eu.quatera.sporttracker.extensions.toTimeString
import eu.quatera.sporttracker.views.LineChartView

@Composable
fun SessionGraphsView(
    session: Session,
    locations: List<Location>,
    onNavigateBack: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        MyTopBar("Graphs", onNavigateBack)
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The guard is needed because first() throws on an empty list, and every chart depends
            // on that first timestamp.
            if (locations.isNotEmpty()) {
                // X values are offsets from this timestamp; for example, timestamps 1000 and 1500
                // become x values 0 and 500.
                val start = locations.first().timestamp
                val titleModifier = Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp)
                val graphModifier = Modifier.padding(8.dp).padding(bottom = 40.dp)

                Text(
                    "Speed",
                    modifier = titleModifier,
                    style = MaterialTheme.typography.headlineMedium
                )
                LineChartView(
                    modifier = graphModifier,
                    locations.map { PointF((it.timestamp - start).toFloat(), it.speed) },
                    session.duration,
                    Float::toSpeedString,
                    colors = listOf(Color(0xFFFFEF15), Color(0xFFE11D1D))
                )

                Text(
                    "Pace",
                    modifier = titleModifier,
                    style = MaterialTheme.typography.headlineMedium
                )
                LineChartView(
                    modifier = graphModifier,
                    locations.map {
                        // Pace is the reciprocal of speed, so a speed of 4 gives 0.25. Speeds at
                        // or below 1 are plotted as 0, which keeps a standstill from producing an
                        // infinite or very large value.
                        if (it.speed > 1)
                            PointF((it.timestamp - start).toFloat(), 1 / it.speed)
                        else PointF((it.timestamp - start).toFloat(), 0F)
                    },
                    session.duration,
                    { (it * 1000).toLong().toTimeString() },
                    colors = listOf(Color(0xFFB6F0FF), Color(0xFF6385EA))
                )

                Text(
                    "Altitude",
                    modifier = titleModifier,
                    style = MaterialTheme.typography.headlineMedium
                )
                LineChartView(
                    modifier = graphModifier,
                    locations.map {
                        // PointF only takes floats, so altitude is converted here, and its labels
                        // use the distance formatter.
                        PointF((it.timestamp - start).toFloat(), it.altitude.toFloat())
                    },
                    session.duration,
                    Float::toDistanceString,
                    colors = listOf(Color(0xFF5FDB00), Color(0xFF217600))
                )

                // These running values are declared inside the composable body, so each
                // recomposition starts again from zero.
                var lastVisitedLocation: Location? = null
                var dist = 0F
                Text(
                    "Distance",
                    modifier = titleModifier,
                    style = MaterialTheme.typography.headlineMedium
                )
                LineChartView(
                    modifier = graphModifier,
                    locations.map {
                        // The first location has no predecessor and is plotted at 0. Each later
                        // location adds the distance from the one before it, so segment lengths of
                        // 5 and 3 give y values 0, 5 and 8. This works because map visits the
                        // items in order.
                        if (lastVisitedLocation != null)
                            dist += it.distanceTo(lastVisitedLocation!!)
                        lastVisitedLocation = it
                        PointF((it.timestamp - start).toFloat(), dist)
                    },
                    session.duration,
                    Float::toDistanceString,
                    colors = listOf(Color(0xFFA9FF67), Color(0xFF2FAF00))
                )

            }
        }
    }
}
