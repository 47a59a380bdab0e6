/*
 * Groups three numbered shades and a uiPrimary color into one value, with no behavior of its own.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

data class UIColor(
    val ui100: Color,
    val ui200: Color,
    val ui300: Color,
    val uiPrimary: Color,
) {

}
