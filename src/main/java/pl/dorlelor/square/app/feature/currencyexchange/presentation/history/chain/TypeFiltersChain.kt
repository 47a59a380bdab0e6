/*
 * Applies type chip selections to the shared filters flow while keeping its date bounds.
 * Selections that are not a TransactionExchangeType are dropped. For each type the chain waits for
 * the first non-null filters value, then writes a copy whose types come from HistoryFilterMapper
 * and whose dates are carried over. ModelFiltersChain writes the same flow and in turn keeps the
 * types.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeType
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.HistoryFilterMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.HistoryViewState

/**
 * On type chip change: rewrites only `filters.transactionExchangeTypes`, preserves the current
 * `minTransactionDate` / `maxTransactionDate` from the existing `filters` flow value, read
 * once at the time the type is emitted.
 */
internal class TypeFiltersChain(
    private val model: HistoryViewState,
    private val filters: MutableStateFlow<CurrencyExchangeHistoryRequest.Filters?>,
) : ScopeAware {

    override fun attachScope(scope: CoroutineScope) {
        // Runs until the scope is cancelled, and each attachScope call adds another collector.
        model.filters.typePicker.currentlyPicked.flow
            .map { it as? TransactionExchangeType }
            .filterNotNull()
            .onEach { type ->
                val latest = filters.filterNotNull().first()
                // Reading and writing are separate steps, so the dates kept are those held when
                // this type was handled.
                filters.value = buildTypeFilters(latest, type)
            }
            .launchIn(scope)
    }

    /**
     * The passed filters supplies only the two dates.
     */
    private fun buildTypeFilters(
        filters: CurrencyExchangeHistoryRequest.Filters,
        type: TransactionExchangeType,
    ) = CurrencyExchangeHistoryRequest.Filters(
        transactionExchangeTypes = HistoryFilterMapper.typeFilter(type),
        minTransactionDate = filters.minTransactionDate,
        maxTransactionDate = filters.maxTransactionDate,
    )
}
