/*
 * Provides the composable pieces of the exchange-rates table screen as stored lambdas: the screen
 * renderer, a header showing skeleton loading, the loaded content and the loading skeletons. The
 * loaded content stacks a search row over a four-column table of rates, built from the model's
 * collected items, inside one vertically scrollable column.
 */
package pl.dorlelor.square.app.screen.payments.transfer.rates

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableModel
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.table.Table

object ForeignRatesSingletons {
    /**
     * Delegates to showForeignRatesAndFeesScreen, passing the lambda's receiver as the render
     * context.
     */
    val renderContent: @Composable RenderContext.(ExchangeRatesTableScreen) -> Unit =
        { target ->
            showForeignRatesAndFeesScreen(renderContext = this, screen = target)
        }

    val headerContent: @Composable () -> Unit =
        {
            showSkeletonLoading()
        }

    /**
     * This recomposes when the model's items flow emits. The columns are name, purchase, sell and
     * average, mapToTable turns the items into rows, and emptyItemsListMessage is passed for the
     * no-items case.
     */
    val ratesContent: @Composable (ExchangeRatesTableModel) -> Unit =
        { ratesModel ->
            val scrollState = rememberScrollState()
            val items = ratesModel.items.collectAsState().value
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState),
            ) {
                // The search row sits above the table inside the same scroll, so it scrolls away
                // with the rows.
                showSearchRow(ratesModel = ratesModel)

                ScreenComponent {
                    Table.renderEvenDistributedTable(
                        tableHeaderItems =
                            Table.HeaderItems(
                                titles =
                                    listOf(
                                        ratesModel.nameColumnTitle,
                                        ratesModel.purchaseValueColumnTitle,
                                        ratesModel.sellValueColumnTitle,
                                        ratesModel.averageValueColumnTitle,
                                    ),
                            ),
                        contentItems =
                            items.mapToTable(),
                        emptyItemsListMessage = ratesModel.emptyItemsListMessage,
                        false,
                    )
                }
            }
        }

    /**
     * loadingSkeleton reuses this as its ScreenComponent content.
     */
    val tableSkeleton: @Composable BoxScope.() -> Unit =
        {
            Table.renderEvenDistributedTableLoading()
        }

    /**
     * The loading layout mirrors the loaded one, with a search input placeholder above the table
     * skeleton inside a screen component.
     */
    val loadingSkeleton: @Composable ColumnScope.() -> Unit =
        {
            SearchInputLoading()
            ScreenComponent(content = tableSkeleton)
        }
}
