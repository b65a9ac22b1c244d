/*
 * Shows one benefit entry, with a check icon on the left and, beside it, a bold heading stacked
 * above a medium-weight description.
 */
package eu.quatera.sporttracker.views.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun SingleBenefitView(
    text: String,
    description: String
) {
    // Top alignment keeps the icon level with the first line of the heading even when the text
    // column grows taller.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Accessibility services announce the content description for the icon.
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = "Done"
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Text only wraps its content, so center alignment shows only when the heading
            // breaks over several lines.
            Text(
                text = text,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // No font size is set, so the description uses the default text style's size.
            Text(
                text = description,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
