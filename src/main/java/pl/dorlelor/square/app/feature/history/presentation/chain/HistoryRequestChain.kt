/*
 * Mirrors the current transaction-history request into the list screen's buttons. Each request
 * emitted by the holder updates the clear-filter button from its filters and retitles the filter
 * button. The scope is supplied directly through `attachScope`, and collection lasts as long as
 * that scope.
 */
package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel
import pl.dorlelor.square.app.feature.history.presentation.toFilterModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class HistoryRequestChain(
    private val filters: StateHolder<TransactionHistoryRequest>,
    private val model: TransactionListModel
) : ScopeAware {

    override fun attachScope(scope: CoroutineScope) {
        filters.flow
            .onEach { historyRequest ->
                writeCurrent(model.clearFilterButton, historyRequest.filters.toFilterModel())
                // A null `filters` means no filter is applied, so the button offers "filter". Any
                // non-null filters, even ones with no criteria set, switch the title to "change
                // filter".
                if (historyRequest.filters == null) {
                    writeCurrent(
                        model.filterButton,
                        TextAction(title = Translations.TransactionHistoryTranslations.home.filter())
                    )
                } else {
                    writeCurrent(
                        model.filterButton,
                        TextAction(title = Translations.TransactionHistoryTranslations.home.changeFilter())
                    )
                }

            }
            .launchIn(scope)
    }
}
