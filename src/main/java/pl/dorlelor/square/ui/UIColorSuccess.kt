/*
 * Groups four Compose colors of the success palette, compared by value.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

data class UIColorSuccess constructor(
    val ui100: Color,
    val ui200: Color,
    val ui300: Color,
    val uiStatus: Color,
)
