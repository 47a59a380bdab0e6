/*
 * Turns the history screen's two picker selections into request filters. The picked type becomes a
 * type list, or null for OTHER. The picked period becomes two date bounds computed from the
 * current time. buildFilters reads each picker's current value and falls back when it is not of
 * the expected type. It then hands the values to typeFilter, periodStart and periodEnd, which each
 * call the clock themselves.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history

import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.DateUtils
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeType
import pl.dorlelor.square.app.feature.currencyexchange.presentation.PeriodType

object HistoryFilterMapper {
    fun buildFilters(filters: HistoryViewState.HistoryFilters): CurrencyExchangeHistoryRequest.Filters {
        // The safe cast gives null when the current pick is not a TransactionExchangeType, and the
        // elvis then substitutes the fallback type.
        val type = filters.typePicker.currentlyPicked.current as? TransactionExchangeType
            ?: TransactionExchangeType.fallbackType
        val period = filters.datePicker.currentlyPicked.current as? PeriodType
            ?: PeriodType.fallbackPeriod
        return CurrencyExchangeHistoryRequest.Filters(
            transactionExchangeTypes = typeFilter(type),
            minTransactionDate = periodEnd(period),
            maxTransactionDate = periodStart(period)
        )
    }

    /**
     * OTHER yields null, so no type filter is set; any other type becomes a one-element list, e.g.
     * ORDER gives [ORDER].
     */
    fun typeFilter(type: TransactionExchangeType) = if (type == TransactionExchangeType.OTHER) null else listOf(
        type
    )

    /**
     * Each branch reads the current time afresh, so two calls can differ slightly.
     */
    fun periodStart(periodDomain: PeriodType) = when (periodDomain) {
        PeriodType.CURRENT_MONTH -> DateTimeUtils.currentLocalDateTime()
        PeriodType.LAST_MONTH -> DateUtils.startOfPreviousMonth(DateUtils.plusMonths(DateTimeUtils.currentLocalDateTime(), 1))
        PeriodType.LAST_QUARTER -> DateTimeUtils.currentLocalDateTime()
        PeriodType.LAST_YEAR -> DateTimeUtils.currentLocalDateTime()
        // CUSTOM yields null here and in periodEnd, so neither date bound is set for it.
        PeriodType.CUSTOM -> null
    }

    fun periodEnd(periodDomain: PeriodType) = when (periodDomain) {
        PeriodType.CURRENT_MONTH -> DateUtils.startOfMonth(DateTimeUtils.currentLocalDateTime())
        PeriodType.LAST_MONTH -> DateUtils.startOfMonth(DateUtils.plusMonths(DateTimeUtils.currentLocalDateTime(), 1))
        // For LAST_QUARTER, plusDays is given 90; for LAST_YEAR, plusYears is given 1, both
        // starting from the current time.
        PeriodType.LAST_QUARTER -> DateUtils.plusDays(DateTimeUtils.currentLocalDateTime(), 90)
        PeriodType.LAST_YEAR -> DateUtils.plusYears(DateTimeUtils.currentLocalDateTime(), 1)
        PeriodType.CUSTOM -> null
    }
}
