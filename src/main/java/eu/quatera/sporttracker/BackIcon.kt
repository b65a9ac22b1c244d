package eu.quatera.sporttracker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Back arrow shown as the top bar's navigation icon
internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowBack, "Back")
}
