/*
 * Pages through scheduled transactions; the page size of 10 goes to PaginatedUseCase, and each
 * page is requested from the repository.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.scheduled

import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.history.repository.TransactionHistoryRepository
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse

class ScheduledTransactionsUseCase(
    private val repository: TransactionHistoryRepository,
    private val request: ScheduledTransactionsRequest.Type?,
    private val dateRange: DateRange?
) : PaginatedUseCase<ScheduledTransactionsResponse>(10) {

    /**
     * The type and date range are fixed at construction and may be null, so only the paginator
     * changes from page to page, and a different filter needs a new instance.
     */
    override suspend fun loadPage(paginator: Paginator): ScheduledTransactionsResponse =
        repository.fetchScheduledTransactions(
            ScheduledTransactionsRequest(
                type = request,
                duration = dateRange,
                paginator = paginator
            )
        )
}
