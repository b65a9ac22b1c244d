/*
 * Shows an editable notes screen for one session, with a top bar offering back navigation above a
 * text field that fills the remaining height. Each edit writes the text into the session, hands
 * the session to the view model's update, then refreshes the local state the field displays.
 */
package eu.quatera.sporttracker.views.sessionDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.database.Session
import eu.quatera.sporttracker.viewmodels.SessionViewModel

@Composable
fun SessionNotesView(session: Session, sessionViewModel: SessionViewModel, onNavigateBack: () -> Unit) {
    // Seeded once from the note, with null shown as empty; without keys, remember does not re-read
    // the note on recomposition.
    val text = remember {
        mutableStateOf(session.note ?: "")
    }

    Column {
        MyTopBar("Notes", onNavigateBack)
        // weight(1f) resolves through the enclosing Column's scope, letting the field take the
        // height the top bar leaves.
        OutlinedTextField(
            value = text.value,
            onValueChange = {
                session.note = it
                sessionViewModel.update(session)
                text.value = it
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(1.0f)
                .padding(8.dp)
        )
    }
}
