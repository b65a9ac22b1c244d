/*
 * Draws a screen header row: an optional back arrow, then the title in the medium title style. The
 * row is left-aligned, vertically centred and padded by 8 dp. The arrow appears only when the
 * caller passes onNavigateBack, and tapping it invokes that callback.
 */
package eu.quatera.sporttracker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MyTopBar(
    title: String,
    onNavigateBack: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leaving onNavigateBack null, which is the default, omits the button entirely rather than
        // showing a disabled one.
        if (onNavigateBack != null) {
            IconButton(onClick = { onNavigateBack() }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back"
                )
            }
        }
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
