/*
 * Renders a card of related accounts: a header with the section title, then a separator and a
 * descriptionFour row for each account. Tapping a row passes that account's id to
 * onRelatedAccountClick.
 */
package pl.dorlelor.square.ui.screen.account.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.descriptionFour

@Composable
fun RelatedMarketingAccounts(
    model: AccountScreenModel.AccountsSection,
    onRelatedAccountClick: (Placeholder) -> Unit
) {
    ComponentCard {
        Column {
            ListHeader(text =  model.title)
            // With an empty accounts list, the card shows only the header.
            model.accounts.forEach { item ->
                Separators.StartingLeft()
            descriptionFour(model = item, onClick = {
                onRelatedAccountClick(item.id)
            })
            }

        }
    }
}
