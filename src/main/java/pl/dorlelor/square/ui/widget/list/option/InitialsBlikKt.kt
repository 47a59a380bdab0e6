/*
 * Renders a checkbox option as a tappable row. Any tap goes to the checkbox's click handler. A
 * leading badge flips between a highlighted checkmark and the item's initials as the checked state
 * changes, followed by the label filling the spare width and an optional trailing image.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.CheckboxOptionItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.list.styleguide.common.InitialsBox
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun CheckboxOptionItem.drawWidget() {
    // The click lambda is remembered per item, so recompositions reuse it until a different item
    // instance arrives.
    ListOption(
        alignment = OptionAlignment.None,
        onClick = remember(this) { { checkbox.onClick() } },
    ) {
        Row {
            drawCheckmark()
            // The label after this gap has weight 1f, so it takes the leftover width and pushes
            // the image to the end; a label that is not a MultiTextItem throws on the cast.
            Spacer(Modifier.width(dimensions().spacing.small))
            (label as MultiTextItem).renderSubComponent(
                Modifier.weight(1f).align(Alignment.CenterVertically)
            )
            Spacer(Modifier.width(dimensions().spacing.small))
            // A null trailing slot just omits the image; a non-null value of another type throws
            // on the cast.
            val trailingImage = trailing as ImageSource?
            if (trailingImage != null) {
                Image(trailingImage, Modifier.align(Alignment.CenterVertically))
            }
        }
    }
}

// Highlighted checkmark while checked, otherwise the item's initials.
@Composable
private fun CheckboxOptionItem.drawCheckmark() {
    // Collecting isChecked here recomposes the badge whenever the checked flag changes.
    if (checkbox.isChecked.collectAsState().value) {
        InitialsBox(InitialsBadgeModel.InitialsBadgeStyle.Highlighted) {
            Icon(Icons.Filled.Check, contentDescription = null)
        }
    } else {
        InitialsBox(InitialsBadgeModel.InitialsBadgeStyle.Normal) {
            // Only the unchecked branch reads the leading slot, so it must hold an
            // InitialsBadgeModel whenever the box is unchecked.
            val richText = (leading as InitialsBadgeModel).initials
            val style = AppTheme.typography.badge
            SegmentedText(richText, Modifier.align(Alignment.Center), style = style)
        }
    }
}

// The item's PairEntry slots under the names read above: initials first, the image second, the
// labels as its item.
private val CheckboxOptionItem.leading get() = first
private val CheckboxOptionItem.trailing get() = second
private val CheckboxOptionItem.label get() = item
