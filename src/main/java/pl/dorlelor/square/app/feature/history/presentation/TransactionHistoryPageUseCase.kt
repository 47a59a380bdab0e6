/*
 * Loads one page of transaction history for the paginated base class. Each loadPage call resolves
 * the date filters, packs them with the paginator into a request, and returns the repository's
 * result for that page.
 */
package pl.dorlelor.square.app.feature.history.presentation

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.history.TransactionHistory
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepository

class TransactionHistoryPageUseCase(
    pageSize: Int = 15,
    private val repository: TransactionHistoryRepository,
    private val filters: TransactionHistoryRequest.Filters?,
    private val accountId: String? = null,
    private val descending: Boolean,
) : PaginatedUseCase<TransactionHistory>(pageSize) {

    /**
     * PaginatedUseCase calls this for each page. Filters, account id and the flag are fixed at
     * construction, so only the paginator changes between calls.
     */
    override suspend fun loadPage(paginator: Paginator): TransactionHistory {
        // Without an explicit date range the period falls back to the last 90 days
        val resolvedFilters = filters?.let { requested ->
            val isDatePeriodEmpty = requested.dateFrom == null && requested.dateTo == null
            // An explicit date bound clears period, so a date range and a period are never sent
            // together. With dateFrom set, period becomes null. With both dates null, the
            // requested period is kept, or LAST_90_DAYS is used when that is null too.
            requested.copy(period = if (isDatePeriodEmpty) requested.period ?: Period.LAST_90_DAYS else null)
        } ?: TransactionHistoryRequest.Filters(period = Period.LAST_90_DAYS)
        val request = TransactionHistoryRequest(
            filterText = accountId,
            showBlockades = descending,
            filters = resolvedFilters,
            paginator = paginator,
        )
        return repository.fetchTransactionHistory(request)
    }
}
