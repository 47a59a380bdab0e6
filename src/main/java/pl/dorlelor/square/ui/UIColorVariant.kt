/*
 * Groups five Compose colors: four numbered shades and one primary color.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

data class UIColorVariant(
    val ui50: Color,
    val ui100: Color,
    val ui200: Color,
    val ui300: Color,
    val uiPrimary: Color,
)
