package pl.dorlelor.square.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import pl.dorlelor.square.app.widget.RichText

// Each pass that still overflows shrinks the text by this factor, down to half its size.
private const val RESIZE_STEP = 0.9f
private const val MIN_SCALE = 0.5f

/**
 * [SegmentedText] whose font shrinks until the text fits its bounds (the deposit card's amount and badge lines);
 * [overflow] applies once the smallest size still doesn't fit.
 */
@Composable
fun AutoResizeableText(
    text: RichText,
    modifier: Modifier = Modifier,
    style: SegmentedTextStyle = AppTheme.typography.subStyle,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLinesOption: MaxLinesOption? = null,
) {
    var scale by remember(text, style) { mutableStateOf(1f) }
    SegmentedText(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLinesOption,
        style = if (scale < 1f) style.scaled(scale) else style,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && scale > MIN_SCALE) {
                scale = maxOf(scale * RESIZE_STEP, MIN_SCALE)
            }
        },
    )
}

private fun SegmentedTextStyle.scaled(scale: Float) = copy(
    normal = normal.scaled(scale),
    thin = thin.scaled(scale),
    bold = bold.scaled(scale),
    enlarged = enlarged.scaled(scale),
    fontAwesomeSizeNormal = fontAwesomeSizeNormal.scaled(scale),
    fontAwesomeSizeEnlarged = fontAwesomeSizeEnlarged.scaled(scale),
)

private fun TextStyle.scaled(scale: Float) = copy(fontSize = fontSize.scaled(scale))

private fun TextUnit.scaled(scale: Float) = if (isSpecified) this * scale else this
