/*
 * Renders an account's action section as a card with a header showing the section title, followed
 * by one switch-style option per button. Each option is preceded by a separator, and tapping it
 * passes that button's proposal to the callback. Nothing is drawn when the section is null or its
 * button list is null or empty.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.option.switchOptionWidget
import pl.dorlelor.square.ui.widget.list.styleguide.option.toOptionItem

@Composable
fun AccountOperations(
    section: AccountScreenModel.ActionSection?,
    onProposal: (AccountDetails.AccountProposal) -> Unit = {}
) {
    // Reading the buttons before the check lets a single condition cover a null section, a null
    // list and an empty list; after it, both values are smart-cast to non-null.
    val buttons = section?.buttons
    if (section == null || buttons.isNullOrEmpty()) {
        return
    }
    SectionCard {
        ListHeader(
            title = section.title
        )
        for (button in buttons) {
            // A separator comes before every option, including the first, so the header is also
            // divided from the first option.
            Separators.StartingLeft()
            // With the default empty callback, taps do nothing.
            switchOptionWidget(
                item = button.button.toOptionItem(),
                onClick = {
                    onProposal.invoke(button.proposal)
                }
            )
        }
    }
}
