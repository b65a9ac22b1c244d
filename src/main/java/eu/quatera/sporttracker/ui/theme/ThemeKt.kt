/*
 * Wraps Compose content in MaterialTheme, using a green color scheme chosen by dark mode together
 * with the shared Typography, and paints the status and navigation bars with the scheme's
 * background.
 */
@file:JvmName("ThemeKt")

package eu.quatera.sporttracker.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat

/**
 * Only primary, secondary and tertiary are overridden; every other role keeps the Material default
 * for dark or light.
 */
private val DarkColorSchemeHorseRiding = darkColorScheme(
    primary = LightGreen,
    secondary = DarkGreen,
    tertiary = DarkGreen
)

private val LightColorSchemeHorseRiding = lightColorScheme(
    primary = LightGreen,
    secondary = DarkGreen,
    tertiary = DarkGreen
)

private val DarkColorSchemeWatersports = darkColorScheme(
    primary = LightBlue,
    secondary = DarkBlue,
    tertiary = DarkBlue
)

private val LightColorSchemeWatersports = lightColorScheme(
    primary = LightBlue,
    secondary = DarkBlue,
    tertiary = DarkBlue
)

@Composable
fun SportTrackerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) {
        DarkColorSchemeHorseRiding
    } else {
        LightColorSchemeHorseRiding
    }

    val view = LocalView.current
    // Layout previews run in edit mode and have no Activity window, so the bar styling is skipped
    // there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the bar colors follow the current
        // scheme.
        SideEffect {
            (view.context as Activity).window.statusBarColor = colorScheme.background.toArgb()
            if(!darkTheme) {
                // Asks for dark status-bar icons so they stay readable on the light background.
                ViewCompat.getWindowInsetsController(view)?.isAppearanceLightStatusBars = true
            }
            (view.context as Activity).window.navigationBarColor = colorScheme.background.toArgb()
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )


}
