/*
 * Renders a card of company entries: a header with the section title, then one block per item made
 * of a separator, a caption row with the item's title, value and action button, a tooltip caption
 * for the item's date, and bottom spacing. AccountProxies walks the list and hands the pressed
 * item back through onClick, while Proxy lays out a single entry.
 */
package pl.dorlelor.square.ui.screen.account.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.CompanyListSection
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.CompanyListSection.CompanyItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.ListOptionCaption
import pl.dorlelor.square.ui.widget.list.styleguide.row.captionRowOf
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget

@Composable
internal fun AccountProxies(
    companyList: CompanyListSection,
    onClick: (CompanyItem) -> Unit,
) {
    ComponentCard {
        Column {
            ListHeader(text = companyList.title)

            companyList.list.forEach {
                // Each row's action lambda captures its own item, so the caller receives the
                // pressed item rather than an index.
                Proxy(it, onDeleteClick = { onClick(it) })
            }
        }
    }
}

@Composable
private fun Proxy(
    item: CompanyItem,
    onDeleteClick: () -> Unit,
) {
    // The separator comes before every entry, including the first, so it also divides the header
    // from the first row.
    Separators.StartingLeft()
    Column {
        ListOptionCaption(
            title = item.name.title,
            subtitle = item.name.value,
            action = item.actionButton,
            onActionClick = onDeleteClick,
        )

        tooltipWidget(captionRowOf(item.date))

        // Padding on all sides of an empty Spacer makes it twice the medium spacing tall.
        Spacer(modifier = Modifier.padding(getPadding().spacing.medium))
    }
}
