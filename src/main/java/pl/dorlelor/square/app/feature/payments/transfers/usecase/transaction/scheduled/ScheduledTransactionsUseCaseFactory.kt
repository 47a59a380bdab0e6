package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.scheduled

import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse

/**
 * Builds the paged use case for one filter of the scheduled transactions list: a new one per
 * filter, so paging starts over when the type or the date range changes.
 */
fun interface ScheduledTransactionsUseCaseFactory {
    fun createScheduledTransactions(
        type: ScheduledTransactionsRequest.Type?,
        duration: DateRange?,
    ): PaginatedUseCase<ScheduledTransactionsResponse>
}
