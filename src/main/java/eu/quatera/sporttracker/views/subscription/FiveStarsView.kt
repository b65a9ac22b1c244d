/*
 * Draws a fixed row of five identical filled star icons that share one tint and one size, laid out
 * from the start edge with no spacing between them.
 */
package eu.quatera.sporttracker.views.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.StarRate
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun FiveStarsView(fontSize: Dp = 40.dp) {
    // The Row gets a bare Modifier, so callers cannot pad, size or align the group, and the star
    // count is fixed by the five Icon calls rather than by any argument.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val tintColor = Color(0xFFFBEC5D)

        Icon(
            imageVector = Icons.Filled.StarRate,
            contentDescription = "Star",
            modifier = Modifier.size(fontSize),
            tint = tintColor
        )
        Icon(
            imageVector = Icons.Filled.StarRate,
            contentDescription = "Star",
            modifier = Modifier.size(fontSize),
            tint = tintColor
        )
        Icon(
            imageVector = Icons.Filled.StarRate,
            contentDescription = "Star",
            modifier = Modifier.size(fontSize),
            tint = tintColor
        )
        Icon(
            imageVector = Icons.Filled.StarRate,
            contentDescription = "Star",
            modifier = Modifier.size(fontSize),
            tint = tintColor
        )
        Icon(
            imageVector = Icons.Filled.StarRate,
            contentDescription = "Star",
            modifier = Modifier.size(fontSize),
            tint = tintColor
        )
    }
}
