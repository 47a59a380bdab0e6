package pl.dorlelor.square.ui.view.echo.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle

/**
 * A message centred across the width.
 */
@Composable
fun centeredSegmentedText(
    message: RichText,
    maxLines: MaxLinesOption? = null,
    style: SegmentedTextStyle,
    modifier: Modifier = Modifier,
) = SegmentedText(
    text = message,
    modifier = modifier.fillMaxWidth(),
    textAlign = TextAlign.Center,
    maxLines = maxLines,
    style = style,
)

/**
 * A step's title above its content, centred across the width in the given style.
 */
@Composable
fun buttonsContent(title: RichText, textStyle: SegmentedTextStyle) = centeredSegmentedText(message = title, style = textStyle)

/** [centeredSegmentedText] under the names the activation panel calls it by: a step's card title in [descriptionTextStyle]. */
@Composable
fun DescriptionText(descriptionRes: RichText, descriptionTextStyle: SegmentedTextStyle) =
    centeredSegmentedText(message = descriptionRes, style = descriptionTextStyle)
