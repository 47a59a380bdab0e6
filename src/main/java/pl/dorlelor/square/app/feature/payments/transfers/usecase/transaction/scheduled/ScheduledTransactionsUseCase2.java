/*
 * Declares a single factory method that builds a paginated use case for scheduled transactions of
 * a given request type, starting from an initial date range.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.scheduled;

import pl.dorlelor.square.app.common.domain.DateRange;
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest;

public interface ScheduledTransactionsUseCase2 {
    PaginatedUseCase createScheduledTransactions(ScheduledTransactionsRequest.Type type, DateRange initialDateRange);
}
