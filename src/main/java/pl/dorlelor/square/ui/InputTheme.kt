package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.view.withSemanticsTag

/**
 * How many lines an edit field shows: the text's line limits under the name the edit field uses.
 */
typealias InputLines = MaxLinesOption

/**
 * The theme as the input views read it: the label as a plain text style.
 */
object AppTheme24 {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.colors

    val typography: InputTypography
        @Composable
        @ReadOnlyComposable
        get() = InputTypography(AppTheme.typography)
}

class InputTypography(typography: AppTypography) {
    val labelTextStyle: TextStyle = typography.labelTextStyle.normal
    val caption: SegmentedTextStyle = typography.caption
    val footnote: SegmentedTextStyle = typography.footnote
}

fun Modifier.withTag(tag: String): Modifier = withSemanticsTag(tag)

/**
 * [SegmentedText] with the argument names the input views use; no text shows nothing.
 */
@Composable
fun SegmentedText(
    segmentedText: RichText?,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLinesOption: MaxLinesOption? = null,
    style: SegmentedTextStyle = AppTheme.typography.subStyle,
) {
    if (segmentedText != null) {
        SegmentedText(text = segmentedText, modifier = modifier, textAlign = textAlign, maxLines = maxLinesOption, style = style)
    }
}

fun Path.moveToOffset(offset: Offset) = moveTo(offset)

fun Path.lineToOffset(offset: Offset) = lineTo(offset)
