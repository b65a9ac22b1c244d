/*
 * Draws a centered review card: FiveStarsView on top, then a bold title and a smaller description,
 * all on a rounded, shadowed surface in the theme's background color. The caller supplies both
 * texts and can size or place the card through modifier.
 */
package eu.quatera.sporttracker.views.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ReviewView(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
) {
    // Modifier order matters here. The shadow comes first so it follows the rounded 20dp shape,
    // and because its elevation is above zero it also clips, so the background after it fills only
    // that rounded shape. Padding comes last, so the content sits 20dp inside the colored area.
    Column(
        modifier = modifier
            .shadow(
                elevation = 5.dp,
                shape = RoundedCornerShape(20.dp),
                ambientColor = MaterialTheme.colorScheme.onBackground,
                spotColor = MaterialTheme.colorScheme.onBackground,
            )
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FiveStarsView(fontSize = 25.dp)
        Text(
            text = title,
            modifier = Modifier.padding(5.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = description,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
