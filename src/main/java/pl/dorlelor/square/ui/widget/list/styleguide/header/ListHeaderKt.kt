/*
 * Draws a ButtonHeader as a row with a weighted text column, then an optional action button, then
 * a tooltip or a fixed gap. The column holds the title, an optional subtitle beside it and
 * optional trailing text below. The button is read from the header's button value through
 * collectAsState, and a click hands that button's action to onButtonClicked. withTopPadding and
 * roundedTop only change the spacing around the content. ListHeader passes a rich-text title on to
 * the list header of another package.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.header

import pl.dorlelor.square.app.widget.RichText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.tooltip.Tooltip
import pl.dorlelor.square.ui.widget.list.styleguide.button.WidgetSubComponent
import pl.dorlelor.square.app.widget.lists.button.Button

@Composable
fun ButtonHeader.Widget(
        withTopPadding: Boolean = true,
        roundedTop: Boolean = true,
        onButtonClicked: (Placeholder) -> Unit = {}
) {
    val rowModifier = if (withTopPadding) {
        // When withTopPadding is true, the row gets primary horizontal spacing at its start and
        // secondary at its end; when false, the row has no padding of its own.
        Modifier.padding(start = spacing().horizontal.primary, end = spacing().horizontal.secondary)
    } else {
        Modifier
    }
    Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the text column all the width that the button and the tooltip or gap
        // leave, which pushes those to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // roundedTop adds one primary vertical spacer above the text block and one below it;
            // false drops both.
            if (roundedTop) {
                Spacer(Modifier.height(spacing().vertical.primary))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                SegmentedText(text = title, style = AppTheme2.typography.subBlock)
                // A null subtitle draws nothing, so the title stands alone on its line.
                subtitle?.let {
                    Spacer(Modifier.width(spacing().vertical.secondary))
                    SegmentedText(text = it, style = AppTheme2.typography.labelPrimary)
                }
            }
            trailingText?.let {
                Spacer(Modifier.height(spacing().vertical.secondary))
                SegmentedText(text = it, style = AppTheme2.typography.labelPrimary)
            }
            if (roundedTop) {
                Spacer(Modifier.height(spacing().vertical.primary))
            }
        }
        // A null button draws no button, but the tooltip or gap still follows.
        val button = this@Widget.button.collectAsState().value
        if (button != null) {
            // Keyed on both the callback and the button, so the lambda is rebuilt only when either
            // changes; it passes that button's action.
            val onClick: (Any?) -> Unit = remember(onButtonClicked, button) {
                { onButtonClicked.invoke((button as Button).action) }
            }
            (button as Button).WidgetSubComponent(onClick)
        }

        // Without a tooltip, a spacer keeps the trailing gap.
        extra?.let { section ->
            Tooltip(
                    model = section
            )
        } ?: Spacer(Modifier.size(spacing().horizontal.tertiary))
    }
}

/** A section's plain header text under the name the deposit form sections draw it by: the list header with [title]. */
@Composable
fun ListHeader(title: RichText) = pl.dorlelor.square.ui.widget.list.header.ListHeader(text = title)
