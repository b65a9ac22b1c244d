/*
 * Shows a scrollable list of the sports held in SportsManager.sports beneath a top bar titled
 * "Choose sport". Tapping a row hands that Sport to sportChosen, and the bar's back action calls
 * onNavigateBack, so the caller decides what happens next in both cases.
 */
package eu.quatera.sporttracker.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import eu.quatera.sporttracker.MyTopBar
import eu.quatera.sporttracker.classes.Sport
import eu.quatera.sporttracker.managers.SportsManager

@Composable
fun ChooseSportView(
    sportChosen: (s: Sport) -> Unit,
    onNavigateBack: () -> Unit
) {
    val sports = SportsManager.sports

    Column {
        MyTopBar("Choose sport", onNavigateBack)
        LazyColumn {
            // Each sport becomes one row. No key is given, so rows are tracked by their position
            // in the list.
            items(sports) { sport ->
                Row(
                    modifier = Modifier
                        .clickable { sportChosen(sport) }
                        .padding(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // With fillMaxWidth the text, and so the whole row, spans the screen width,
                    // making a tap anywhere across it select the sport.
                    Text(
                        text = sport.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        fontSize = 30.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
