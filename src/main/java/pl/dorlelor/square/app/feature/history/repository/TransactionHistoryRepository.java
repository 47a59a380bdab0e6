/*
 * Repository contract for history data on top of the base fetch: history pages, details of one
 * transaction, blockades, scheduled transactions and cursor-based transaction lists. Each method
 * follows the Kotlin suspending convention as seen from Java. A Continuation is passed last, and
 * the Object returned is either the result or a suspension marker.
 */
package pl.dorlelor.square.app.feature.history.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.feature.payments.transfers.BlockadesQuery;
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest;

public interface TransactionHistoryRepository extends BaseHistoryRepository {

    Object fetchTransactionHistory(TransactionHistoryRequest request, Continuation continuation);

    Object fetchTransactionDetails(String transactionId, Continuation continuation);

    Object fetchBlockades(BlockadesQuery query, Continuation continuation);

    Object fetchScheduledTransactions(ScheduledTransactionsRequest request, Continuation continuation);

    Object getTransactions(String accountId, String cursor, Integer limit, Continuation continuation);

    abstract class DefaultImpls {
        // Fills in the Kotlin default arguments of getTransactions for the parameters flagged in the mask
        public static Object getTransactions$default(TransactionHistoryRepository repository, String accountId, String cursor, Integer limit, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransactions");
            }
            // Bits map to parameters in order: 1 is accountId, 2 is cursor and 4 is limit. For
            // example, mask 6 nulls cursor and limit but keeps accountId, and mask 0 passes all
            // three through unchanged.
            if ((mask & 1) != 0) {
                accountId = null;
            }
            if ((mask & 2) != 0) {
                cursor = null;
            }
            if ((mask & 4) != 0) {
                limit = null;
            }
            return repository.getTransactions(accountId, cursor, limit, continuation);
        }
    }
}
