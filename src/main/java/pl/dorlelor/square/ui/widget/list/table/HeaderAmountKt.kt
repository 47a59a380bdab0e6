/*
 * Draws table header rows on the secondary background: a two-column title and value header with a
 * shimmer loading version, and an info header whose weighted title fills the left while its info
 * lines stack right-aligned. The info header goes through a private container that sets its
 * padding and runs the row content inside it.
 */
package pl.dorlelor.square.ui.widget.list.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.table.TableInfoModel
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.container.ScreenComponent

@Composable
fun tableHeader2Column(
    modifier: Modifier = Modifier,
    model: TwoColumnRowModel,
) {
    // The caller's modifier is chained after the background and horizontal padding, so any size or
    // padding it adds applies inside the padded, coloured area.
    Row(
        modifier =
        Modifier
            .background(
                color = AppTheme.colors.backgrounds.secondary,
            ).padding(
                horizontal = spacing().large.size,
            ).then(modifier),
    ) {
        // The entry's item is cast to TaggedFlagRow; any other row type throws ClassCastException.
        SegmentedText(
            text = (model.item as TaggedFlagRow).description,
            modifier = Modifier.align(Alignment.CenterVertically).weight(1.0f),
            textAlign = TextAlign.Start,
            style = AppTheme.typography.subtitle,
        )

        // The entry's value must be a RichText. It has no weight, so it keeps its own width and the
        // title takes the rest.
        SegmentedText(
            text = model.value as RichText,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.subtitle,
        )
    }
}

@Composable
fun tableHeader2ColumnLoading() {
    // Stands in for the two-column header with two shimmer bars hosted by ScreenComponent.
    ScreenComponent(content = ComposableSingletons.headerLoading)
}

@Composable
private fun TableHeaderAmountContainer(content: @Composable RowScope.() -> Unit) {
    // Start padding follows the large spacing token while the end is a fixed 50 dp, so the
    // right-hand column sits inset from the edge.
    Row(
        modifier =
        Modifier
            .background(
                color = AppTheme.colors.backgrounds.secondary,
            ).padding(
                start = spacing().large.size,
                top = spacing().small.size,
                end = 50.dp,
                bottom = spacing().small.size,
            ),
    ) {
        content()
    }
}

@Composable
fun TableInfoModel.Widget() {
    TableHeaderAmountContainer {
        SegmentedText(
            text = this@Widget.title,
            modifier = Modifier.align(Alignment.CenterVertically).weight(1.0f),
            style = AppTheme.typography.body,
        )

        // Keeps a small gap between the weighted title and the info column.
        Spacer(
            modifier = Modifier.width(spacing().small.size),
        )

        Column(
            horizontalAlignment = Alignment.End,
        ) {
            // Each info entry becomes its own right-aligned line; an empty list leaves only the
            // title and the spacer.
            this@Widget.info.fastForEach { infoText ->
                SegmentedText(
                    text = infoText,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}
