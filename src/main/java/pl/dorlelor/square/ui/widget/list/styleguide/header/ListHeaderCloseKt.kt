/*
 * Provides two header composables: a shimmer placeholder for the loading state and the widget for
 * an IconHeader. The loading version draws a full-width row of two shimmer blocks, a 160×18 dp bar
 * on the left and an 18×18 dp square on the right. The IconHeader version places ListHeaderIcon in
 * a right-aligned ListOption and sends the same onAction callback both to the row click and to the
 * icon.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.header.IconHeader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
internal fun ListHeaderCloseLoading() {
    val verticalPadding = getPadding().insets.small

    // The outer padding is extraLarge spacing on the sides and small insets above and below, so
    // the blocks stay inside those margins.
    Column(
        modifier = Modifier
            .padding(horizontal = getPadding().spacing.extraLarge, vertical = verticalPadding)
            .fillMaxWidth()
    ) {
        // SpaceBetween pushes the bar to the start edge and the square to the end edge, and the
        // space between them grows with the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Shimmer(
                modifier = Modifier
                    .height(18.dp)
                    .width(160.dp)
            )

            Shimmer(
                modifier = Modifier
                    .height(18.dp)
                    .width(18.dp)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}

@Composable
internal fun IconHeader.Widget(
    onAction: (Placeholder) -> Unit = {}
) {
    // Only the end edge is padded here, and ListHeaderIcon adds its own start padding inside the
    // content.
    val paddings = PaddingValues(end = getPadding().spacing.extraLarge)
    // A click on the row calls onAction with this header's id, while ListHeaderIcon gets the
    // callback itself and chooses its own argument.
    ListOption(
        alignment = OptionAlignment.Right,
        padding = paddings,
        onClick = { onAction(id) },
        content = {
            ListHeaderIcon(
                PaddingValues(start = getPadding().spacing.large),
                onClickListener = onAction
            )
        }
    )
}
