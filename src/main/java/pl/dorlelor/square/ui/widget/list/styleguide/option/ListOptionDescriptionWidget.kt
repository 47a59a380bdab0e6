/*
 * Renders a non-clickable option row: image, description text and a tooltip icon, centred
 * vertically with medium horizontal and vertical padding. The text takes the leftover width, which
 * keeps the tooltip icon at the trailing end.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.option.TooltipImageListItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon

@Composable
fun TooltipImageListItem.Widget() {
    Row(
        modifier = Modifier.padding(getPadding().horizontal.medium, getPadding().vertical.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(imageResource)
        Spacer(Modifier.width(getPadding().vertical.small))
        // Uses the optionDescription style rather than a title style. The weight makes it fill the
        // space between the image and the tooltip.
        SegmentedText(
            text = title,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.optionDescription,
        )
        Spacer(Modifier.width(getPadding().vertical.small))
        // The tooltip model is passed unchanged, so any behaviour on tap is up to TooltipIcon.
        TooltipIcon(model = tooltip)
    }
}
