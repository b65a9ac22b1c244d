/*
 * Lays out one session as a horizontal row: a narrow primary-colored bar, a column of stats, and a
 * chevron icon pushed to the trailing edge. The stats column shows the start date on top, with
 * distance and duration side by side beneath it. Each value is formatted by an extension function
 * and shown by SessionSingleStatView under a fixed English label.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.extensions.toDistanceString
import eu.quatera.sporttracker.extensions.toLocalizedString
import eu.quatera.sporttracker.extensions.toTimeString
import eu.quatera.sporttracker.views.helperviews.SessionSingleStatView

@Composable
fun SessionRow(session: Session, modifier: Modifier = Modifier) {

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(18.dp))
        // The bar is 4dp wide and 110dp tall, clipped to rounded corners and filled with the
        // theme's primary color.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(5.dp))
                .height(110.dp)
                .width(4.dp)
                .background(MaterialTheme.colorScheme.primary)
        )
        Spacer(Modifier.width(8.dp))

        // The caller's modifier applies only to this stats column; the outer Row receives none.
        Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
            SessionSingleStatView(description = "Date", value = session.startDate.toLocalizedString())
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                SessionSingleStatView(description = "Distance", value = session.distance.toDistanceString())
                Spacer(Modifier.width(20.dp))
                SessionSingleStatView(description = "Duration", value = session.duration.toTimeString())
            }

        }
        // Weight takes up all remaining width in the Row, so the chevron always sits at the far
        // end.
        Spacer(Modifier.weight(1f))
        // Accessibility services read "More" as the icon's label.
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = "More",
            modifier = Modifier.size(38.dp),
        )
    }
}
