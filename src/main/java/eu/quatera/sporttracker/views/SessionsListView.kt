/*
 * Shows saved sessions from SessionViewModel as a scrolling list under a top bar, with a
 * full-width button below that starts a new recording. The list observes the view model's sessions
 * LiveData, so each emission recomposes the screen. An illustrated placeholder replaces the list
 * while it is empty. Row taps hand the session id to the caller's callback, so the screen keeps no
 * navigation state itself.
 */
package eu.quatera.sporttracker.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.R
import eu.quatera.sporttracker.managers.FlavorManger
import eu.quatera.sporttracker.viewmodels.SessionViewModel
import unnamed.SessionRow

@Composable
fun SessionsListView(
    modifier: Modifier = Modifier,
    onNavigateToSessionDetails: (sessionID: Long) -> Unit,
    onNavigateToSessionRecording: () -> Unit,
    sessionViewModel: SessionViewModel,
) {
    // The initial value is an empty list, so until the LiveData first emits, the placeholder shows
    // instead of a blank area.
    val sessions by sessionViewModel.sessions.observeAsState(listOf())
    // The caller's modifier is not applied to this column; it goes to the list or placeholder
    // instead.
    Column(modifier = Modifier.padding(8.dp)) {
        MyTopBar(title = FlavorManger.appNameShort)
        if (sessions.isNotEmpty()) {
            // weight(1f) gives the list all height left after the top bar and button, keeping the
            // button at the bottom while the list scrolls.
            LazyColumn(
                modifier = modifier
                    .weight(1f),
            ) {
                items(sessions) {
                    Row(
                        modifier = Modifier
                            .clickable {
                                // Only the session id leaves this screen, not the session object.
                                onNavigateToSessionDetails(it.id)
                            }
                            .padding(8.dp),
                    ) {
                        SessionRow(session = it)
                    }
                }
            }
        } else {
            // The same weight as the list keeps the button in the same place whether or not
            // sessions exist.
            SessionListEmptyView(modifier = modifier.weight(1f))
        }
        Button(onClick = onNavigateToSessionRecording, modifier = Modifier.fillMaxWidth().padding(8.dp)) {
            Text(
                text = "Start session",
            )
        }
    }
}

@Composable
fun SessionListEmptyView(
    modifier: Modifier = Modifier,
) {
    // Centres its children within whatever height the caller's weight gives it.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.photo1),
            contentDescription = "Horses image",
            modifier = Modifier
                .padding(8.dp)
                .clip(RoundedCornerShape(15.dp)),
        )
        Text(
            text = "No sessions saved yet",
            modifier = Modifier.padding(8.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            text = "Start new session by clicking Start session button",
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4F),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
        )
        // Because the group is centred, this spacer lifts the image and text slightly above the
        // middle.
        Spacer(Modifier.height(50.dp))
    }

}
