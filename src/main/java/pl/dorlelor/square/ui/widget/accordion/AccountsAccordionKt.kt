/*
 * Draws the tappable header row of an accounts accordion: a name and item count on the left, an
 * optional subtitle and tooltip, and an arrow reflecting the expanded flag. The row holds no
 * expansion state itself. A tap sends the inverted flag to the listener, and the caller must pass
 * the new value back for the arrow to change.
 */
package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.paddings
import pl.dorlelor.square.R
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon

/**
 * Square size of the dropdown icon; as the tallest child it makes the row at least 45 dp high.
 */
private val ItemHeight = 45.dp

@Composable
fun AccountsAccordion(name: RichText,
                      totalItems: RichText,
                      subtitle: RichText? = null,
                      tooltip: ClickableMessageModel? = null,
                      expanded: Boolean,
                      expandListener: (Boolean) -> Unit) {
    val interactionSource = MutableInteractionSource()
    // Keyed on both inputs so the lambda is rebuilt when expanded changes; a stale capture would
    // keep sending the same value. With expanded false, a tap calls expandListener(true).
    val onClick = remember(expandListener, expanded) { { expandListener(!expanded) } }

    Row(modifier = Modifier
            .debounceClickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(start = paddings.horizontal.default, end = paddings.horizontal.large)) {

        // Weight 1 gives this block all width left over after the subtitle, tooltip and icon, so
        // those keep their natural size and a long name is cut instead.
        Row(modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .padding(vertical = paddings.vertical.default)) {
            // Only the name ellipsizes; the count stays on a single line with default overflow.
            SegmentedText(text = name, modifier = Modifier, overflow = TextOverflow.Ellipsis,
                    maxLines = MaxLinesOption.SINGLE, style = AppTheme.typography.bold)
            Spacer(modifier = Modifier.size(paddings.horizontal.small))
            SegmentedText(text = totalItems, modifier = Modifier, maxLines = MaxLinesOption.SINGLE,
                    style = AppTheme.typography.normal)
        }

        // The subtitle is omitted when null, with no spacer left in its place.
        subtitle?.let {
            SegmentedText(text = it,
                    modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(vertical = paddings.vertical.default),
                    style = AppTheme.typography.enlarged)
        }

        tooltip?.let {
            TooltipIcon(modifier = Modifier.align(Alignment.CenterVertically), model = it)
        }

        // The icon has no content description, so accessibility services get no label for the
        // arrow.
        Icon(
            painter = painterResource(id = if (expanded) R.drawable.ic_dropdown_expanded else R.drawable.ic_dropdown_collapsed),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically).size(ItemHeight),
            tint = AppTheme.colors.primary
        )
    }
}
