/*
 * Renders a StatusTooltipListItem as one vertically centred row, with medium padding on all sides.
 * The row holds an image built from value, the item's text rendered as a sub-component, and a
 * tooltip icon built from tooltip.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.StatusTooltipListItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun StatusTooltipListItem.Widget() {
    // The text gets weight 1f, so it fills the width left after the image, spacer and icon, which
    // pushes the icon to the end. The casts throw ClassCastException if value is not an
    // ImageSource or item is not a MultiTextItem.
    Row (
        modifier = Modifier
            .padding(
                horizontal = getPadding().horizontal.medium,
                vertical = getPadding().vertical.medium
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // logo
        Image(value as ImageSource)

        // The gap between image and text uses the small vertical padding token as a width.
        Spacer(Modifier.width(getPadding().vertical.small))

        // items
        (item as MultiTextItem)
            .renderSubComponent(
                modifier = Modifier
                    .weight(1f)
            )

        // tooltip
        TooltipIcon(model = tooltip)
    }
}
