/*
 * Combines a base text style with an ordered list of decorations into one TextStyle.
 */
package pl.dorlelor.square.ui

import androidx.compose.ui.text.TextStyle

data class RichTextStyle(
    val baseStyle: TextStyle,
    val decorations: List<TextStyle>,
) {
    fun flatten(): TextStyle {
        var result = baseStyle
        for (decoration in decorations) {
            // The decoration's set values win, so later decorations override earlier ones.
            result = result.merge(decoration)
        }
        return result
    }
}
