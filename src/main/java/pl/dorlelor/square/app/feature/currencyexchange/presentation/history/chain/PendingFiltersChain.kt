/*
 * Copies pending filters into the current filters holder whenever a pending value carries both
 * dates. A null value, or one missing either date, is ignored and leaves the current value as it
 * was.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest

/**
 * When pending filters specify a custom range (`minTransactionDate` +
 * `maxTransactionDate`), writes them to `currentFilters`.
 */
internal class PendingFiltersChain(
    private val pendingFilters: Flow<CurrencyExchangeHistoryRequest.Filters?>,
    private val currentFilters: StateHolder<CurrencyExchangeHistoryRequest.Filters?>,
) : ScopeAware {

    override fun attachScope(scope: CoroutineScope) {
        pendingFilters
            .onEach { pending ->
                if (pending?.minTransactionDate != null && pending.maxTransactionDate != null) {
                    currentFilters.writeCurrent(pending)
                }
            }
            .launchIn(scope)
    }
}
