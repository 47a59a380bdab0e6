/*
 * Builds a paginated use case over transaction history for one account, applying the given filters
 * and a flag on whether blockades may load.
 */
package pl.dorlelor.square.app.feature.history.presentation;

import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;
import pl.dorlelor.square.app.feature.history.TransactionHistory;
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;

public interface TransactionHistoryUseCaseFactory {

    PaginatedUseCase<TransactionHistory> createHistoryUseCase(String accountId, TransactionHistoryRequest.Filters filters, boolean allowBlockadesLoading);
}
