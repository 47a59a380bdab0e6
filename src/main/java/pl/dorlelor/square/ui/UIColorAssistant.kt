/*
 * Groups six Compose colors of the assistant palette, compared by value as a data class.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

data class UIColorAssistant constructor(
    val assistant100: Color,
    val ui100: Color,
    val ui200: Color,
    val ui300: Color,
    val uiPrimary: Color,
    val uiGlassIconBackground: Color,
)
