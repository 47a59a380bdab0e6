/*
 * Renders an InteractiveCheckboxItem as a tall card row holding a radio button, segmented text and
 * an optional square media icon. The public Widget extension only passes the item and modifier to
 * the private composable. That composable reads the item's enabled and checked state, uses them to
 * pick the border and to gate clicks, and sizes the text according to the item's border behaviour.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.ColorRole
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.DimensionGroup
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.testTagIfPresent
import pl.dorlelor.square.ui.util.asState
import pl.dorlelor.square.ui.view.ImageIconSquared
import pl.dorlelor.square.ui.view.borderIf
import pl.dorlelor.square.ui.view.selectable.AppRadioButton

/**
 * The default modifier adds horizontal screen padding, so passing any modifier replaces that inset
 * unless the caller adds it back.
 */
@Composable
fun InteractiveCheckboxItem.Widget(
    modifier: Modifier = Modifier.padding(horizontal = spacing.screen.horizontal),
) {
    ListSelectionRadioDescriptionTall(this, modifier)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ListSelectionRadioDescriptionTall(
    item: InteractiveCheckboxItem,
    modifier: Modifier = Modifier
) {
    // Both states are read while composing, so the selected border and the click gate below are
    // computed from these values.
    val enabled = item.isEnabled.asState().value
    val checked = item.isChecked.asState().value
    // The caller's modifier comes first in the chain, and every outline and the fill share one
    // RoundedCornerShape radius so their edges line up.
    Box(
        modifier
            // highlighted border is drawn only while the item is checked
            .borderIf(
                checked,
                1.dp,
                AppTheme2.colors.forRole(ColorRole.SELECTED_BORDER),
                RoundedCornerShape(Corners.radius)
            )
            .border(
                1.dp,
                AppTheme2.colors.container.border,
                RoundedCornerShape(Corners.radius)
            )
            .background(
                AppTheme2.colors.container.background,
                RoundedCornerShape(Corners.radius)
            )
            .testTagIfPresent(item.testTag)
    ) {
        Card(
            onClick = remember(enabled, item) { { if (enabled) item.onClick() } },
            elevation = 0.dp,
        ) {
            Row(
                Modifier.padding(
                    top = spacing.item.vertical,
                    end = spacing.screen.horizontal,
                    bottom = spacing.item.vertical
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppRadioButton(item = item)
                SegmentedText(
                    item.text,
                    modifier = if (item.borderBehaviour == InteractiveCheckboxItem.BorderBehaviour.WRAP_CONTENT) {
                        Modifier
                    } else Modifier.weight(1f),
                    style = AppTheme2.typography.body,
                )
                // The local copy lets the null check smart-cast media for ImageIconSquared.
                val media = item.media
                if (media != null) {
                    Row {
                        // The spacer width and the icon size both use spacing.item.gap.
                        Spacer(modifier = Modifier.width(spacing.item.gap))
                        ImageIconSquared(image = media, size = spacing.item.gap)
                    }
                }
            }
        }
    }
}

// The row's tag is its text's tag.
private val InteractiveCheckboxItem.testTag: String?
    get() = text.testTag

// Widget's default inset reads `spacing`, which inside the item's scope is the item's own list spacing
// (StateProvider.spacing); the inset meant is the theme's screen spacing.
private val ListItemSpacing.screen: DimensionGroup
    @Composable @ReadOnlyComposable get() = appDimensions.screen
