/*
 * Builds the detail screen for one recorded session with Jetpack Compose. The session is picked by
 * id from the session list in SessionViewModel, while the location list comes separately from
 * LocationsViewModel and feeds the map, high speeds and splits sections. A top row holds the bar
 * and an overflow menu whose only item passes the current session to onDelete. Below it, a
 * scrollable column lists clickable sections, each sending its click to its own navigation
 * callback. SessionElementTitleView draws the shared header row for every section.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.viewmodels.LocationsViewModel
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import eu.quatera.sporttracker.views.sessionDetails.SessionHighSpeedsCardView
import eu.quatera.sporttracker.views.sessionDetails.SessionMapView
import eu.quatera.sporttracker.views.sessionDetails.SessionSplitsCardView

/**
 * Observes the sessions LiveData: nothing is drawn until it loads, nor once the session is deleted
 * (while the screen leaves).
 */
@Composable
fun SessionDetailsView(
    modifier: Modifier = Modifier,
    sessionViewModel: SessionViewModel,
    sessionId: Long,
    locationsViewModel: LocationsViewModel,
    onDelete: (Session) -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToMaps: () -> Unit,
    onNavigateToHighSpeeds: () -> Unit,
    onNavigateToSplits: () -> Unit,
    onNavigateToNotes: () -> Unit,
    onNavigateToHorseGaits: () -> Unit,
    onNavigateToGraphs: () -> Unit,
    onNavigateToShare: () -> Unit
) {
    // Find the appropriate session using id provided as a parameter.
    val session = sessionViewModel.sessions.observeAsState().value?.firstOrNull { it.id == sessionId } ?: return
    // Starts as an empty list, so the first compositions draw the sections with no location data
    // until the LiveData emits. The list is used as given, with no filtering by sessionId in this
    // function.
    val locations by locationsViewModel.locations.observeAsState(emptyList())
    // Remembered across recompositions only, so the menu's open state resets when the composable
    // leaves the composition. The icon toggles it and a dismiss, such as a tap outside, sets it
    // back to false.
    var showMenu by remember { mutableStateOf(false) }

    // Enables scrolling through the screen.
    val scrollState = rememberScrollState()

    // The outer Column does not scroll, so the top row stays fixed while the inner column scrolls
    // beneath it.
    Column() {
        Row() {
            // The back callback goes to the bar, so the back action lives there rather than in
            // this screen's own controls.
            MyTopBar(
                "Session",
                onNavigateBack
            )

            // The weighted spacer takes all width left after the bar, which pushes the menu box to
            // the row's end.
            Spacer(Modifier.weight(1f))

            // Box anchors the DropdownMenu to the menu icon.
            Box {
                // On menu icon click we toggle the DropdownMenu.
                IconButton(onClick = { showMenu = !showMenu }) {
                    // The content description gives accessibility services a label for the
                    // icon-only menu button.
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        contentDescription = "Menu"
                    )
                }
                // Context menu.
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false }
                ) {
                    // Option for deleting a session.
                    DropdownMenuItem(
                        text = { Text("Delete") },
                        onClick = {
                            onDelete(session)
                        }
                    )
                }
            }
        }
        // Scrollable view.
        Column(
            // Enables scrolling.
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(horizontal = 8.dp)
        ) {
            // This is the only child that receives the caller's modifier; every other section
            // builds its own from a fresh Modifier.
            SessionStatsView(
                modifier = modifier,
                session = session
            )

            // Map.
            Box(
                // Enables clicking.
                modifier = Modifier
                    .clickable(onClick = onNavigateToMaps)
                    .padding(bottom = 16.dp)
            ) {
                // Each section uses a Column inside a clickable Box, so a tap anywhere on the
                // header or its card triggers the same callback.
                Column() {
                    SessionElementTitleView("Map")
                    // With no locations, for example before the location LiveData first emits, the
                    // Map section shows only its header and no map area. Tapping it still calls
                    // onNavigateToMaps.
                    if (locations.size > 0) {
                        // The modifier order matters. Height and padding are applied first, then
                        // clip rounds the corners of the padded 250 dp area so the map does not
                        // draw outside them.
                        SessionMapView(
                            modifier = Modifier
                                .height(250.dp)
                                .padding(8.dp)
                                .clip(RoundedCornerShape(15.dp)),
                            locations = locations
                        )
                    }
                }
            }

            // High speeds.
            Box(
                // Enables clicking.
                modifier = Modifier
                    .clickable(onClick = onNavigateToHighSpeeds)
                    .padding(bottom = 16.dp)
            ) {
                Column() {
                    // The card receives the full location list and nothing from the session
                    // object.
                    SessionElementTitleView("High speeds")
                    // Card containing the list of session's high speeds.
                    SessionHighSpeedsCardView(locations = locations)
                }
            }

            // Splits.
            Box(
                // Enables clicking.
                modifier = Modifier
                    .clickable(onClick = onNavigateToSplits)
                    .padding(bottom = 16.dp)
            ) {
                Column() {
                    // Splits is the only card here that gets both the session and the locations.
                    SessionElementTitleView("Splits")
                    // Card containing the list of session's splits.
                    SessionSplitsCardView(session = session, locations = locations)
                }
            }

            // Horse gaits elements.
            Box(
                // Enables clicking.
                modifier = Modifier
                    .clickable(onClick = onNavigateToHorseGaits)
                    .padding(bottom = 16.dp)
            ) {
                // Horse gaits, Notes, Graphs and Share show only a header row with no preview; the
                // whole box acts as the link to their screen.
                SessionElementTitleView("Horse gaits")
            }

            // Notes.
            Box(
                // Enables clicking.
                modifier = Modifier
                    .clickable(onClick = onNavigateToNotes)
                    .padding(bottom = 16.dp)
            ) {
                SessionElementTitleView("Notes")
            }

            // Graphs.
            Box(
                // Enables clicking.
                modifier = Modifier
                    .clickable(onClick = onNavigateToGraphs)
                    .padding(bottom = 16.dp)
            ) {
                SessionElementTitleView("Graphs")
            }

            // Share.
            Box(
                // Enables clicking.
                modifier = Modifier
                    .clickable(onClick = onNavigateToShare)
                    .padding(bottom = 16.dp)
            ) {
                SessionElementTitleView("Share")
            }
            // Extra space at the end of the list.
            Spacer(Modifier.height(40.dp))
        }
    }
}

// Displays the title of a session element followed by a chevron icon.
@Composable
fun SessionElementTitleView(
    title: String,
    modifier: Modifier = Modifier
) {
    // The Row has no fillMaxWidth, so the weighted spacer can only stretch as far as the parent
    // gives it width. Inside the clickable Box of the scroll column, that is the column's width
    // minus its 8 dp side padding.
    Row(
        verticalAlignment = Alignment.Bottom
    ) {
        // Title text uses headlineMedium so every section header matches.
        Text(
            text = title,
            style = MaterialTheme.typography.headlineMedium
        )
        // The spacer pushes the chevron to the right edge, and Alignment.Bottom lines the text up
        // with the bottom of the 38 dp icon.
        Spacer(Modifier.weight(1f))
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = "More",
            modifier = Modifier.size(38.dp)
        )
    }
}
