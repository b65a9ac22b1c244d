package eu.quatera.sporttracker.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A bar filling the given fraction (0..1) of the available width, tall enough for a titleSmall
 * label drawn over it.
 */
@Composable
fun HorizontalBarView(progress: Float, color: Color) {
    Box(
        modifier = Modifier
            .fillMaxWidth(progress)
            .height(30.dp)
            .background(color, RoundedCornerShape(5.dp))
    )
}
