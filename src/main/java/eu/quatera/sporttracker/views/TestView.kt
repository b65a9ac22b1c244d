/*
 * Draws an empty dark gray box that fills all available space; its content alignment is set to the
 * top-left corner.
 */
package eu.quatera.sporttracker.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun TestView() {
    // The content lambda is empty, so the alignment has nothing to place yet.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.DarkGray),
        contentAlignment = Alignment.TopStart,
    ) {
    }
}
