/*
 * Draws a selectable option as a rounded card with an icon beside a title and a description,
 * outlined in the brand primary color while the option's selection state is true. Selection is
 * collected from a state holder, so the border follows selection changes without the caller
 * redrawing the card.
 */
package pl.dorlelor.square.ui.widget.list.option

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.option.SelectableOptionItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.optionalBorder

/**
 * Renders one option as a card. A tap anywhere on the row passes this item's id (its option) to
 * onClick.
 */
@Composable
fun SelectableOptionItem.Widget(
    onClick: (Placeholder) -> Unit,
) {
    // The border appears only when isSelected yields exactly true; a null or false value leaves
    // the card unbordered. The border uses the same rounded shape as the card so the outline
    // follows its corners.
    ComponentCard(
        elevation = ElevationTokens.cardElevation,
        shape = RoundedCornerShape(Spacing.mediumSpacing),
        modifier = Modifier
            .padding(horizontal = dimensions().padding.horizontal)
            .optionalBorder(
                isEnabled = isSelected.collectAsState().value == true,
                width = 1f,
                color = AppTheme.colors.brand.uiPrimary,
                shape = RoundedCornerShape(Spacing.mediumSpacing)
            ),
    ) {
        // The click target is the full-width row inside the card, so taps register across the
        // card's width but not in the horizontal padding applied outside the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(id) }
        ) {
            Image(imageSource = icon)
            // The text column is centered vertically against the icon, with small horizontal
            // padding keeping it off the image.
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensions().padding.small)
                    .align(Alignment.CenterVertically)
            ) {
                SegmentedText(title, style = AppTheme.typography.title)
                // A small vertical gap separates the title from the description.
                Spacer(Modifier.height(dimensions().spacing.small))
                SegmentedText(description, style = AppTheme.typography.description)
            }
        }
    }
}
