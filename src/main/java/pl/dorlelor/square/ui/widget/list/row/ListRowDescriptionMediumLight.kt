/*
 * Renders a list-row description in the theme's descriptionMediumLight style by passing its text,
 * modifier and line limit to ListRowDescription, with branding as its instruction and onClick as
 * its instruction click handler.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption

@Composable
fun ListRowDescriptionMediumLight(
    text: RichText,
    modifier: Modifier = Modifier,
    branding: pl.dorlelor.square.ui.BrandedResources? = null,
    onClick: (() -> Unit)? = null,
    maxLines: MaxLinesOption = MaxLinesOption.DEFAULT
) {
    val style = AppTheme2.typography.descriptionMediumLight
    // Null branding and null onClick are passed on as null, so ListRowDescription decides what a
    // row without them shows.
    ListRowDescription(
        text,
        textStyle = style,
        modifier = modifier,
        instruction = branding,
        onClickInstruction = onClick,
        maxLines = maxLines
    )
}
