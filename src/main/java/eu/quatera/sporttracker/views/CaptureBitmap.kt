package eu.quatera.sporttracker.views

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap

/**
 * Shows content and returns a function that captures it, as drawn at the time of the call, to a
 * Bitmap.
 */
@Composable
fun CaptureBitmap(content: @Composable () -> Unit): () -> Bitmap {
    val context = LocalContext.current
    val composeView = remember { ComposeView(context) }
    AndroidView(factory = { composeView.apply { setContent(content) } })
    return { composeView.drawToBitmap() }
}
