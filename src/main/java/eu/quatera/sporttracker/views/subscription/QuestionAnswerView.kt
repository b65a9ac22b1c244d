/*
 * Renders a collapsible question-and-answer card. Tapping anywhere on the card flips a remembered
 * boolean, and that one flag both picks the arrow icon and decides whether the answer text is
 * shown below the question. The flag is local to each card, so cards open and close independently.
 */
package eu.quatera.sporttracker.views.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun QuesionAnswerView(modifier: Modifier = Modifier, question: String, answer: String) {
    // The card starts collapsed. remember keeps the flag across recompositions, but it resets when
    // the card leaves composition.
    val isExpanded = remember { mutableStateOf(false) }

    // clickable comes before padding, so taps on the padded margin also toggle the card. Padding
    // comes last, so it insets the content inside the surface-coloured background.
    Column(
        modifier = modifier
            .clickable { isExpanded.value = !isExpanded.value }
            .shadow(
                elevation = 5.dp,
                shape = RoundedCornerShape(20.dp),
                ambientColor = MaterialTheme.colorScheme.onBackground,
                spotColor = MaterialTheme.colorScheme.onBackground
            )
            .background(MaterialTheme.colorScheme.surface)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the question all the width the icon leaves free, so long questions
            // wrap and the 30dp icon stays at the right edge.
            Text(
                text = question,
                modifier = Modifier
                    .padding(5.dp)
                    .weight(1f),
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp
            )
            // A down arrow means collapsed and an up arrow means expanded, following the same flag
            // as the answer.
            if (!isExpanded.value) {
                Icon(
                    imageVector = Icons.Filled.ExpandMore,
                    contentDescription = "Expand",
                    modifier = Modifier.size(30.dp)
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowUp,
                    contentDescription = "Up",
                    modifier = Modifier.size(30.dp)
                )
            }
        }
        // The answer is composed only while expanded and appears without animation.
        if (isExpanded.value) {
            Text(
                text = answer
            )
        }
    }
}
