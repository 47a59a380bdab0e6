/*
 * Provides the small list-row description, which passes its arguments to ListRowDescription with
 * the theme's descriptionSmall style, and a loading variant that draws only an empty ListRowBox.
 * Branding maps to instruction and onClick to onClickInstruction, as in the other description
 * rows.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption

@Composable
fun ListRowDescriptionSmall(
    text: RichText,
    modifier: Modifier = Modifier,
    branding: pl.dorlelor.square.ui.BrandedResources? = null,
    onClick: (() -> Unit)? = null,
    maxLines: MaxLinesOption = MaxLinesOption.DEFAULT
) {
    val style = AppTheme2.typography.descriptionSmall
    ListRowDescription(
        text,
        textStyle = style,
        modifier = modifier,
        instruction = branding,
        onClickInstruction = onClick,
        maxLines = maxLines
    )
}

@Composable
fun ListRowDescriptionSmallLoading() {
    // The empty content lambda leaves only what ListRowBox itself draws around its content.
    ListRowBox(
        content = {}
    )
}
