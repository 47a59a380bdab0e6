/*
 * Holds one color for light mode and one for dark mode.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

data class TintThemeModeVariant(
    val light: Color, val dark: Color
)
