package pl.dorlelor.square.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.view.text.TextFormat

/**
 * Shows a RichText with each segment in its own style of [style]. A specified [color] replaces the
 * style's color; no [maxLines] means no limit.
 */
@Composable
fun SegmentedText(
    text: RichText,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: MaxLinesOption? = null,
    fontStyle: FontStyle? = null,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: SegmentedTextStyle = AppTheme.typography.subStyle,
) {
    val format = TextFormat.simpleFormat(
        style = style,
        color = if (color.isSpecified) color else style.normal.color,
    )
    Text(
        text = format(text),
        modifier = modifier.testTag(text.name),
        fontStyle = fontStyle,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines?.maxLines ?: Int.MAX_VALUE,
        onTextLayout = onTextLayout ?: {},
        style = style.normal,
    )
}

/**
 * The same as [SegmentedText] under the name some screens use.
 */
@Composable
fun AppText(
    text: RichText,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: MaxLinesOption? = null,
    style: SegmentedTextStyle = AppTheme.typography.subStyle,
) = SegmentedText(text, modifier, textAlign = textAlign, maxLines = maxLines, style = style)

/**
 * The same as [SegmentedText] under the name the BLIK transaction screen uses.
 */
@Composable
fun SquareText(
    text: RichText,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    style: SegmentedTextStyle = AppTheme.typography.subStyle,
) = SegmentedText(text, modifier, textAlign = textAlign, style = style)

/** [SegmentedText] under the name the deposit card's rear side calls it by. */
@Composable
fun segmentedText(
    text: RichText,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: MaxLinesOption? = null,
    style: SegmentedTextStyle = AppTheme.typography.subStyle,
) = SegmentedText(text, modifier, textAlign = textAlign, overflow = overflow, maxLines = maxLines, style = style)
