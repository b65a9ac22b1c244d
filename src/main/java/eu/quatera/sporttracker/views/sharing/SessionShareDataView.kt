/*
 * Renders a square, shareable card summarising one workout session. A cropped background image
 * fills the square, and a column is drawn over it. The column holds the app's full name at the
 * top, the session stats in the middle and the app website at the bottom. The stats are read from
 * the given Session and turned into text by formatting extensions. No state is kept between
 * compositions.
 */
package eu.quatera.sporttracker.views.sharing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import eu.quatera.sporttracker.R
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.database.getPace
import eu.quatera.sporttracker.extensions.toDistanceString
import eu.quatera.sporttracker.extensions.toSpeedString
import eu.quatera.sporttracker.extensions.toTimeString
import eu.quatera.sporttracker.managers.FlavorManger

/**
 * Reads only distance, duration and the result of getPace() from the session, so any other Session
 * fields never change the card.
 */
@Composable
fun SessionShareDataView(
    session: Session
) {
    // A Box places its children in order, so the image is drawn first and the text column is
    // layered above it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),  // Ensures a square container
        contentAlignment = Alignment.TopStart
    ) {
        // Crop scaling fills the whole square while keeping the image's proportions, trimming
        // whatever overflows the edges.
        Image(
            painter = painterResource(id = R.drawable.sharewhite),
            contentDescription = "Horses image",
            modifier = Modifier
                .align(Alignment.Center)  // Ensures the image is centered
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Title
            Text(
                text = FlavorManger.appNameFull,
                modifier = Modifier.padding(8.dp),
                color = Color.Black,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )

            // This spacer and the one below share the leftover column height equally, so the stats
            // row sits midway between the title and the website.
            Spacer(modifier = Modifier.weight(1f))

            // Stats section
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The stats are laid out as two side-by-side columns with left-aligned entries:
                // distance and average speed on the left, duration and pace on the right.
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    SessionShareSingleStatView(description = "Distance", value = session.distance.toDistanceString())
                    // Average speed is calculated here as distance over duration, so its unit
                    // follows the units of those two fields; 0 without duration.
                    SessionShareSingleStatView(description = "Avg speed", value = (if (session.duration > 0) session.distance / session.duration else 0f).toSpeedString())
                }
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Duration and pace both go through toTimeString, so pace is shown in the same
                    // time format as duration.
                    SessionShareSingleStatView(description = "Duration", value = session.duration.toTimeString())
                    SessionShareSingleStatView(description = "Pace", value = session.getPace().toTimeString())
                }
            }


            // Weight 1f matches the spacer above; changing either weight moves the stats row off
            // centre.
            Spacer(modifier = Modifier.weight(1f))

            // Website
            Text(
                text = FlavorManger.appWebsite,
                modifier = Modifier.padding(8.dp),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

        }
    }
}
