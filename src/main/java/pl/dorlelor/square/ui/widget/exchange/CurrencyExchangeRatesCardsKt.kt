/*
 * Draws the currency rates section from a CurrencyRatesState: an optional header, then today's
 * rate rows with pagination or the list's empty-state item, and the info-box accordion at the
 * bottom. Rows and the empty state are collected as Compose state, so the section recomposes when
 * they change. The private extensions at the end map the state's fields to the names the
 * composable reads.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel.CurrencyRatesState
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.card.account.CardRow
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.pagination.ListRowPagination
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RenderContext.CurrencyExchangeRatesCards(
    model: CurrencyRatesState,
    onItemSelected: (Placeholder) -> Unit = {},
    onItemChanged: (Placeholder) -> Unit = {}
) {
    ScreenComponent {
        ComponentCard {
            Column {
                model.getHeader()?.let { header ->
                    ListHeader(header)
                }

                // Collecting the items here subscribes this composition to the list, and an empty
                // list switches to the state item below instead of rows.
                val todaysRates = model.getTodaysRates().items.collectAsState().value

                if (todaysRates.isEmpty()) {
                    SectionItem(model.getTodaysRates().state.collectAsState().value)
                } else {
                    // Each row gets its own separator above it, so the header is divided from the
                    // first row too, and selecting a row hands its Placeholder to onItemSelected.
                    todaysRates.forEach { rate ->
                        Separators.StartingLeft()
                        CardRow(rate, onItemSelected)
                    }

                    // Pagination appears only in this branch, so an empty list shows the state
                    // item alone.
                    ListRowPagination(
                        model = model.getTodaysRates(),
                        insideCard = true
                    )
                }

                Separators.StartingLeft()
                // The accordion is drawn whether or not any rates loaded, and its changes go to
                // onItemChanged, which defaults to doing nothing.
                model.getAccordion().widget(onItemChanged)
            }
        }
    }
}

@Composable
internal fun CurrencyExchangeRatesCardsLoading() {
    SectionCard {
    }
}

/** The state's parts under the names this section reads them by: the cards header, the cards list, the info box. */
private fun CurrencyRatesState.getHeader() = title

private fun CurrencyRatesState.getTodaysRates() = cards

private fun CurrencyRatesState.getAccordion() = infoBox

/** The list's state item (what the section shows with no rows), as the paging list reads it. */
private val EmptyStateSection.state get() = emptyState

/** [ListRowPagination] inside the card; the pagination row has no card-specific form, so [insideCard] is not read. */
@Composable
private fun RenderContext.ListRowPagination(model: EmptyStateSection, insideCard: Boolean) = ListRowPagination(model = model)
