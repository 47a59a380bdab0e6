package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

/**
 * Each role is one color; the disabled sets give all three the same value.
 */
data class TextColors(
    val ui900: Color,
    val ui600: Color,
    val brand200: Color,
) {
    /**
     * The roles by name: primary text is ui900, secondary ui600, tertiary the brand colour.
     */
    val primary: Color get() = ui900
    val secondary: Color get() = ui600
    val tertiary: Color get() = brand200
}
