/*
 * Defines the app's Compose colors as top-level ARGB constants, mostly in pairs of tones; ThemeKt
 * builds its color schemes from the green and blue pairs.
 */
@file:JvmName("ColorKt")

package eu.quatera.sporttracker.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

val ColorRed = Color.Red

val DarkGreen = Color(0xFF33665B)
val LightGreen = Color(0xFF5C9489)

val DarkBlue = Color(0xFF009BC6)
val LightBlue = Color(0xFF00C1F6)
val lightBlueHighSpeeds = Color(0xFF98E2FB)
val lightGreenSplits = Color(0xFFCEFAD0)
