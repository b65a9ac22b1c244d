/*
 * Draws a full-width strip whose gradient runs from fully transparent theme background at the top
 * to opaque background at the bottom, so content above it fades out.
 */
package eu.quatera.sporttracker.views.helperviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun TransparentBlendFinisherView(modifier: Modifier = Modifier) {
    // With no content and no height set here, the strip's height comes from the caller's modifier
    // or constraints.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.background.copy(alpha = 0.0F),
                        MaterialTheme.colorScheme.background
                    )
                )
            )
    )
}
