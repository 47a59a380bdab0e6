package pl.dorlelor.square.app.feature.history.repository

import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionHistory
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.payments.transfers.BlockadesQuery
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse

/**
 * Suspending transaction history calls.
 */
interface TransactionHistoryRepository : BaseHistoryRepository {
    suspend fun fetchTransactionHistory(request: TransactionHistoryRequest): TransactionHistory

    suspend fun fetchTransactionDetails(transactionId: String): Transaction.HistoryItem

    /** [fetchTransactionDetails] under the name the BLIK request details read it by (the request's transaction). */
    suspend fun getTransaction(transactionId: String): Transaction.HistoryItem = fetchTransactionDetails(transactionId)

    suspend fun fetchBlockades(query: BlockadesQuery): List<Transaction.HistoryItem>

    suspend fun fetchScheduledTransactions(request: ScheduledTransactionsRequest): ScheduledTransactionsResponse

    /**
     * The last transfers of a product: its system number and tokenized card number, optionally of
     * one transfer type (null for all).
     */
    suspend fun fetchLastTransfers(
        systemNumber: String?,
        tokenizedPan: String?,
        transferType: Int?,
    ): List<Transaction.HistoryItem>

    /**
     * The same call under the names the history use case passes: the account or card code (neither
     * for the default list) and its filter's type, which goes out as the query's limit.
     */
    suspend fun getHistory(type: Int, accountCode: String? = null, cardCode: String? = null): List<Transaction.HistoryItem> =
        fetchLastTransfers(accountCode, cardCode, type)
}
