/*
 * Turns period chip selections into new date bounds on the shared filters flow, using the
 * custom-period picker info as a marker. Selections that are not a PeriodType are dropped. Each
 * period rebuilds filters from the latest non-null value and keeps its transaction types. A custom
 * range is generated only when the marker is empty, and any other period clears it.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ScopeAware
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest
import pl.dorlelor.square.app.feature.currencyexchange.presentation.PeriodType
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.CurrencyExchangeHistoryTitleMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.HistoryFilterMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.HistoryViewState

/**
 * On period chip change:
 * - **Custom**: if no `currentFilters` is set yet, build a fresh `(min, max)` pair
 *   via [buildFilters] and write the header to `currentFilters`. If `currentFilters` is already
 *   non-null, leave it untouched.
 * - **Non-custom**: build `(min, max)` for the period and clear `currentFilters`.
 */
internal class ModelFiltersChain(
    private val model: HistoryViewState,
    private val filters: MutableStateFlow<CurrencyExchangeHistoryRequest.Filters?>,
) : ScopeAware {

    override fun attachScope(scope: CoroutineScope) {
        model.filters.datePicker.currentlyPicked.flow
            .map { it as? PeriodType }
            .filterNotNull()
            .onEach { periodFilter ->
                val currentSnapshot = model.filters.customPeriodPickerInfo as StateHolder<Any?>
                // Suspends until filters holds a non-null value, so a period picked before any
                // filters exist is applied only once one arrives, and collection of further
                // periods waits meanwhile.
                val latest = filters.filterNotNull().first()
                if (periodFilter == PeriodType.CUSTOM) {
                    // Only an empty custom-period info triggers a rebuild, so selecting custom
                    // again keeps a range already stored there.
                    if (currentSnapshot.readCurrent() == null) {
                        filters.value = buildFilters(latest, periodFilter)
                        // The header is built from the filters just written, not from latest.
                        currentSnapshot.writeCurrent(
                            CurrencyExchangeHistoryTitleMapper.INSTANCE.createHeader(filters.value),
                        )
                    }
                } else {
                    filters.value = buildFilters(latest, periodFilter)
                    // Clearing the info means the next custom selection generates a fresh range.
                    currentSnapshot.writeCurrent(null)
                }
            }
            .launchIn(scope)
    }

    /**
     * Takes the transaction types from the passed filters and both dates from HistoryFilterMapper
     * for the period.
     */
    private fun buildFilters(
        filters: CurrencyExchangeHistoryRequest.Filters,
        periodFilter: PeriodType,
    ) = CurrencyExchangeHistoryRequest.Filters(
        transactionExchangeTypes = filters.transactionExchangeTypes,
        minTransactionDate = HistoryFilterMapper.periodEnd(periodFilter),
        maxTransactionDate = HistoryFilterMapper.periodStart(periodFilter),
    )
}
