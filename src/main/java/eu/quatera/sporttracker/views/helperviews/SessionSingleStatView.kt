package eu.quatera.sporttracker.views.helperviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

/**
 * Function used to group common code, behaviour and styling for views displaying session single stat.
 * It consists of description and value, aligned to start (left side).
 * @param description Describes stat meaning, for instance "Time", "Speed" etc.
 * @param value Value is displayed as given, so it is meant to provide any unit information directly (eg. "14 km").
 */
@Composable
fun SessionSingleStatView(
    modifier: Modifier = Modifier,
    description: String,
    value: String
) {
    // The caller's modifier applies to the whole column, not to either text.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label is drawn at 40% of the onBackground alpha, so it reads as secondary to the
        // value below it.
        Text(
            text = description,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4F),
            style = MaterialTheme.typography.titleSmall
        )
        // The value keeps the default text colour and uses a larger headline style, so it stands
        // out over the label.
        Text(text = value, style = MaterialTheme.typography.headlineSmall)
    }
}

@Preview
@Composable
private fun PreviwSingleStatView() {
    SessionSingleStatView(description = "aaa", value = "dskflj")
}
