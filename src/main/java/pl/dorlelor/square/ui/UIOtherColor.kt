/*
 * Nine-step color scale, ui50 to ui900 without ui800, with data-class value equality and copy.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

data class UIOtherColor internal constructor(
    val ui50: Color,
    val ui100: Color,
    val ui200: Color,
    val ui300: Color,
    val ui400: Color,
    val ui500: Color,
    val ui600: Color,
    val ui700: Color,
    val ui900: Color
)
