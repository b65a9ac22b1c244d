/*
 * Lays out the recording screen as a top bar, a block of four stat cells and a full-width button
 * at the bottom. The cells show the tracking view model's duration, distance, current speed and
 * top speed, each turned into text by the extension formatters. Each figure is read straight from
 * the view model while composing, and nothing is stored here.
 */
package eu.quatera.sporttracker.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.extensions.toDistanceString
import eu.quatera.sporttracker.extensions.toSpeedString
import eu.quatera.sporttracker.extensions.toTimeString
import eu.quatera.sporttracker.viewmodels.SessionTrackingViewModel
import eu.quatera.sporttracker.views.helperviews.SessionSingleStatView

/**
 * Live figures of the session being recorded; Finish saves it and hands over to onSessionDone.
 */
@Composable
fun SessionRecordingView(viewModel: SessionTrackingViewModel, onSessionDone: () -> Unit) {
    Column(modifier = Modifier.padding(8.dp)) {
        MyTopBar(title = "Recording")
        // Taking the remaining height with weight(1f) pushes the Finish button to the bottom of
        // the screen.
        Column(modifier = Modifier.padding(8.dp).weight(1f)) {
            SessionSingleStatView(description = "Duration", value = viewModel.duration.toTimeString())
            Row {
                // Both cells are weighted 1f, so distance and speed split the row's width evenly.
                SessionSingleStatView(Modifier.weight(1f), "Distance", viewModel.distance.toDistanceString())
                SessionSingleStatView(Modifier.weight(1f), "Speed", viewModel.speed.toSpeedString())
            }
            SessionSingleStatView(description = "Max. speed", value = viewModel.maxSpeed.toSpeedString())
        }
        // The session is finished before onSessionDone runs, so whatever the caller does next,
        // such as leaving the screen, comes after the save request.
        Button(
            onClick = {
                viewModel.finishSession()
                onSessionDone()
            },
            modifier = Modifier.fillMaxWidth().padding(8.dp)
        ) {
            Text(text = "Finish")
        }
    }
}
