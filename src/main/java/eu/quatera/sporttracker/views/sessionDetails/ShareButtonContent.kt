/*
 * Supplies a single "Share" label as RowScope content, suitable for a button's content slot.
 */
package eu.quatera.sporttracker.views.sessionDetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val shareButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Share")
}
