/*
 * Renders the account's additional information as a card: a header with the model title, the given
 * account name as a clickable option, then the remaining information items, with left-starting
 * separators between these sections.
 */
package pl.dorlelor.square.ui.screen.account.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.option.Widget

@Composable
fun AccountAdditionalInfo(
    modelWrapper: AccountInfoWrapper
) {
    val model = modelWrapper.model
    ComponentCard {
        Column {
            ListHeader(text = model.title)
            Separators.StartingLeft()
            model.givenAccountName.Widget(
                onClick = modelWrapper.changeNameListener
            )
            Separators.StartingLeft()
            // The information items get an empty click handler, so tapping any of them does
            // nothing.
            ListItemsColumn(
                items = model.information,
                onClickListener = {}
            )
        }
    }
}
