/*
 * Draws a DescriptionButtonRow as a rounded card in the secondary background colour, holding
 * description text on the left and a link button on the right. The button's click passes the
 * TextAction's Placeholder id to the caller's onButtonClick, so the caller decides what the click
 * does.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.row.DescriptionButtonRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.ButtonLink

@Composable
fun DescriptionButtonRow.Widget(onButtonClick: (Placeholder) -> Unit) {
    // Modifier order matters: the first padding insets the card from the edges, background then
    // paints the rounded shape, and the second padding insets the content inside it; swapping them
    // would paint the colour to the edge.
    Row(
        modifier = Modifier
            .padding(horizontal = getPadding().horizontal().base())
            .fillMaxWidth()
            .background(
                color = AppTheme2.colors.background().secondary(),
                shape = RoundedCornerShape(Corners.radius())
            )
            .padding(
                horizontal = getPadding().horizontal().medium(),
                vertical = getPadding().vertical().medium()
            )
    ) {
        // Weight 1 gives the text the width the button leaves free.
        SegmentedText(
            text = description(),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = getPadding().vertical().small())
                .weight(1f),
            style = AppTheme2.typography.bodySmall
        )

        // Inside with, label() and id() resolve on the TextAction, and id is read only when the
        // link is clicked.
        with(button()) {
            ButtonLink(text = label(), onClickListener = { onButtonClick.invoke(this.id()) })
        }
    }
}

// The row's button and its parts in the call form the widget reads them by: the link's text and the
// id its click hands on.
private fun DescriptionButtonRow.button(): TextAction = button
private fun TextAction.label(): RichText = text
private fun TextAction.id(): Placeholder = id
