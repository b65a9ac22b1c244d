/*
 * Renders a labelled statistic for a shared session: a smaller, semi-transparent description line
 * stacked above a large bold value, both left-aligned at the top of the caller's modifier bounds.
 */
package eu.quatera.sporttracker.views.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun SessionShareSingleStatView(
    modifier: Modifier = Modifier,
    description: String,
    value: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 0.4 alpha dims the label against the value below, which uses opaque black at more
        // than twice the font size.
        Text(
            text = description,
            color = Color.Black.copy(alpha = 0.4f),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = value,
            color = Color.Black,
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
