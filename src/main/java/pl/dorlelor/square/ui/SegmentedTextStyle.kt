/*
 * Groups the text styles a rich-text segment can take with icon sizes and a map of per-colour-name
 * overrides. The recolouring methods rebuild all four styles with one colour. getTextColorStyle
 * looks a colour name up in that map and falls back to a colour read from AppTheme, so it and
 * maybeDisabled must run inside composition.
 */
package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import pl.dorlelor.square.app.widget.RichText

data class SegmentedTextStyle(
    val normal: TextStyle,
    val thin: TextStyle = normal,
    val bold: TextStyle = normal,
    val enlarged: TextStyle = normal,
    val fontAwesomeSizeNormal: TextUnit = 14.sp,
    val fontAwesomeSizeEnlarged: TextUnit = 16.sp,
    val colorsOverlayDictionary: Map<RichText.Segment.TextColor.TextColorName, TextStyle> = emptyMap()
) {
    /**
     * Builds a new instance through the constructor rather than copy, so the icon sizes and
     * colorsOverlayDictionary return to their defaults of 14.sp, 16.sp and an empty map.
     */
    fun withColor(color: Color): SegmentedTextStyle {
        return SegmentedTextStyle(
            normal.copy(color = color),
            thin.copy(color = color),
            bold.copy(color = color),
            enlarged.copy(color = color)
        )
    }

    fun copy(color: Color): SegmentedTextStyle = withColor(color)

    /**
     * Hides the text, keeping its space, when [condition] holds.
     */
    fun transparentIf(condition: Boolean): SegmentedTextStyle =
        if (condition) withColor(Color.Transparent) else this

    /**
     * The theme default is computed even when the map holds the key, because getOrDefault takes it
     * as an argument.
     */
    @Composable
    fun getTextColorStyle(colorType: RichText.Segment.TextColor.TextColorName): TextStyle =
        colorsOverlayDictionary.getOrDefault(colorType, mapTextColorDefault(colorType))

    @Composable
    fun maybeDisabled(
        isEnabled: Boolean,
        replacingColor: Color = AppTheme.colors.text.ui600,
    ): SegmentedTextStyle =
        if (isEnabled) this else withColor(replacingColor)

    /**
     * Map plus keeps the existing entries and lets overlay win on duplicate keys.
     */
    fun withColorOverlay(overlay: Map<RichText.Segment.TextColor.TextColorName, TextStyle>): SegmentedTextStyle =
        copy(colorsOverlayDictionary = colorsOverlayDictionary + overlay)

    @Composable
    private fun mapTextColorDefault(colorType: RichText.Segment.TextColor.TextColorName): TextStyle =
        when (colorType) {
            RichText.Segment.TextColor.TextColorName.ACCENT -> TextStyle(color = AppTheme.colors.primary)
            RichText.Segment.TextColor.TextColorName.GRAY -> TextStyle(color = AppTheme.colors.ui.ui600)
            RichText.Segment.TextColor.TextColorName.FAILURE -> TextStyle(color = AppTheme.colors.error.ui200)
        }
}
