/*
 * Stacks a top bar titled "Map" above SessionMapView, which receives the session's locations
 * unchanged; the bar's back action runs the caller's onNavigateBack.
 */
package eu.quatera.sporttracker.views.sessionDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.database.Location

@Composable
fun SessionFullMapView(
    modifier: Modifier = Modifier,
    locations: List<Location>,
    onNavigateBack: () -> Unit
){
    // Only the caller's modifier sizes and places the column, and its children stack from the
    // top-left.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        MyTopBar("Map", onNavigateBack)
        SessionMapView(locations = locations)
    }
}
