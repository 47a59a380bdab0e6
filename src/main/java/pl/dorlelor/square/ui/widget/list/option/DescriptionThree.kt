/*
 * Draws a StatusCard row without a divider by reusing DescriptionFourBase.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.ThemeRef

/**
 * Defaults match the other description rows: horizontal theme spacing, dp18 vertical padding,
 * right alignment and unlimited lines.
 */
@Composable
fun DescriptionThree(
    model: StatusCard,
    modifier: Modifier = Modifier,
    alignment: OptionAlignment = OptionAlignment.Right,
    padding: PaddingValues = PaddingValues(
        horizontal = ThemeRef.spacing.horizontal,
        vertical = ThemeRef.padding.dp18
    ),
    maxLines: MaxLinesOption = MaxLinesOption.UNLIMITED,
    onClick: () -> Unit
) {
    // divider = false is the only value this wrapper sets itself; every other argument is
    // forwarded as given.
    DescriptionFourBase(
        modifier = modifier,
        model = model,
        alignment = alignment,
        padding = padding,
        maxLines = maxLines,
        divider = false,
        onClick = onClick
    )
}
