/*
 * Draws a clickable selection item as a padded row with a bold primary line, an optional caption
 * and an optional trailing selection control. The public Widget extension hands the item to a
 * private composable, which applies the item's theme mode through AppTheme before building the
 * row. Clicking the row or the selection control passes the item's clickId to the same callback.
 * Two private extension properties read the theme mode and control from the item's extra and
 * borderBehaviour.
 */
package pl.dorlelor.square.ui.widget.list.selection

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.selection.ClickableSelectionItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.localThemeMode
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.selectable.ListSelectionButton

/**
 * Both the row click and the selection control's check listener call onClick with item.clickId, so
 * the caller cannot tell which one fired.
 */
@Composable
private fun ListSelectionRadioCaptionTallChild(
    item: ClickableSelectionItem,
    onClick: (Placeholder) -> Unit,
) {
    // A null themeMode on the item falls back to the ambient localThemeMode, so only items that
    // set it override the surrounding theme.
    AppTheme(
        segmentMode = item.themeMode ?: localThemeMode.current,
    ) {
        // The background is drawn in the rounded shape using the theme's disabled border colour,
        // and the clickable modifier on this Box makes its whole area respond to taps.
        Box(
            modifier = Modifier
                .background(
                    color = AppTheme2.colors.disabled.border,
                    shape = RoundedCornerShape(Spacing.mediumSpacing),
                )
                .clickable(
                    onClick = {
                        onClick(item.clickId)
                    }
                ),
        ) {
            // Elevation is zero, so the Surface casts no shadow.
            Surface(
                elevation = 0.dp,
            ) {
                // Vertical padding comes from the entry padding and horizontal padding from the
                // section padding, and all children are centred vertically.
                Row(
                    modifier = Modifier
                        .padding(
                            top = getPadding().entry.vertical,
                            start = getPadding().section.medium,
                            end = getPadding().section.medium,
                            bottom = getPadding().entry.vertical,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This fixed 24dp blank slot and the entry spacing after it push the text to
                    // the right by the same amount on every row.
                    Spacer(
                        modifier = Modifier.width(24.dp),
                    )
                    Spacer(
                        modifier = Modifier.width(getPadding().entry.spacing),
                    )
                    // A weight of 1f makes the text column take all leftover width, which pushes
                    // the control or fallback spacer to the end of the row.
                    Column(
                        modifier = Modifier.weight(
                            weight = 1f,
                        ),
                    ) {
                        SegmentedText(
                            text = item.text,
                            style = AppTheme2.typography.body1b,
                        )
                        // The caption is shown only when secondaryText is non-null, and an empty
                        // string still gets its own text line.
                        item.secondaryText?.let { caption ->
                            SegmentedText(
                                text = caption,
                                style = AppTheme2.typography.body2,
                            )
                        }
                    }
                    // Without a selection control, a fixed-height spacer keeps the row height
                    item.selectionControl?.let { type ->
                        ListSelectionButton(
                            model = type,
                            onCheckListener = { onClick(item.clickId) },
                        )
                    } ?: Spacer(
                        modifier = Modifier.height(45.dp),
                    )
                }
            }
        }
    }
}

/**
 * This is the public entry point, and it adds nothing beyond the private composable.
 */
@Composable
fun ClickableSelectionItem.Widget(
    onClick: (Placeholder) -> Unit,
) {
    ListSelectionRadioCaptionTallChild(
        item = this,
        onClick = onClick,
    )
}

// The item's theme mode and selection control, held as its extra and borderBehaviour.
private val ClickableSelectionItem.themeMode get() = extra
private val ClickableSelectionItem.selectionControl get() = borderBehaviour
