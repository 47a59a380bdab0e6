/*
 * Renders a CheckboxListItem as a rounded, bordered card. The checked state is collected from the
 * item's isChecked flow and picks both the accessibility descriptor, whose label supplies the test
 * tag, and whether an extra selected border is drawn. The public Widget extension is the entry
 * point and only delegates to the private composable. Clicks on the row and on the optional
 * selection button are routed the same way: to the caller's onClick with the item's clickId, or to
 * the item's own onClick when clickId is null. Child items are laid out below the row with the
 * caller's callback.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.selection.CheckboxListItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ColorToken
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.localThemeMode
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.borderIf
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.view.selectable.ListSelectionButton
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn

@Composable
private fun ListSelectionRadioCaptionTall(item: CheckboxListItem, onClick: (Placeholder) -> Unit) {
    val checked by item.isChecked.collectAsState()
    // Only a true value picks the checked descriptor; any other value falls to the unchecked one.
    val accessibilityProvider = when (checked) {
        true -> item.checkedToggleDescriptor
        else -> item.uncheckedToggleDescriptor
    }
    // A non-null extra on the item overrides the ambient theme mode for this card and everything
    // inside it.
    val mode = item.extra ?: localThemeMode.current
    AppTheme(segmentMode = mode) {
        // Padding comes first in the chain, so both borders and the background are drawn inside
        // the horizontal inset rather than at the card's outer edge.
        Box(
            modifier = Modifier
                .withSemanticsTag(accessibilityProvider.label.testTag)
                .padding(
                    horizontal = padding.horizontal.large
                )
                .borderIf(
                    condition = checked,
                    width = 1.dp,
                    color = AppTheme.colors.resolve(ColorToken.SELECTED_BORDER),
                    shape = RoundedCornerShape(Spacing.mediumSpacing)
                )
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.container.border,
                    shape = RoundedCornerShape(Spacing.mediumSpacing)
                )
                .background(
                    color = AppTheme.colors.container.background,
                    shape = RoundedCornerShape(Spacing.mediumSpacing)
                )
        ) {
            Surface(elevation = ElevationTokens.cardElevation) {
                Column {
                    Row(
                        modifier = Modifier
                            .padding(
                                start = padding.horizontal.large,
                                top = padding.vertical.small,
                                end = padding.horizontal.large,
                                bottom = padding.vertical.small
                            )
                            .clickable {
                                // Items without a click id fall back to their own action
                                when (val clickId = item.clickId) {
                                    // A null clickId means the item handles its own action; no
                                    // Placeholder is passed up.
                                    null -> item.onClick()
                                    else -> onClick(clickId)
                                }
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Media is optional, but the spacer below still adds its gap at the start
                        // of the row.
                        item.media?.let {
                            Image(
                                imageSource = it,
                            )
                        }

                        Spacer(modifier = Modifier.width(padding.small.gap))

                        // Weight 1f gives the text column all remaining width, which pushes the
                        // selection button to the end of the row.
                        Column(modifier = Modifier.weight(1f)) {
                            SegmentedText(
                                text = item.text,
                                style = AppTheme.typography.title
                            )

                            // The caption line is drawn only when a subtitle exists, so the row is
                            // shorter without it.
                            item.subtitle?.let {
                                SegmentedText(
                                    text = it,
                                    style = AppTheme.typography.caption
                                )
                            }
                        }

                        // Without a borderBehaviour no button is shown, but the whole row stays
                        // clickable.
                        item.borderBehaviour?.let {
                            ListSelectionButton(
                                model = it,
                                onCheckListener = {
                                    when (val clickId = item.clickId) {
                                        // Matches the row's routing, so the button and the row
                                        // report the same target.
                                        null -> item.onClick()
                                        else -> onClick(clickId)
                                    }
                                }
                            )
                        }
                    }

                    // Children sit outside the clickable row and get the caller's onClick
                    // directly, so this item's null-clickId fallback does not apply to them.
                    ListItemsColumn(items = item.children, onClickListener = onClick)
                }
            }
        }
    }
}

@Composable
fun CheckboxListItem.Widget(
    onClick: (Placeholder) -> Unit
) {
    ListSelectionRadioCaptionTall(
        item = this,
        onClick = onClick
    )
}
