/*
 * Serves transaction history, details, scheduled transactions, last transfers and blockades by
 * forwarding each call to the session client; fetchBase goes through simpleApi and every other
 * method through transfersApi.
 */
package pl.dorlelor.square.app.feature.history.repository

import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.payments.transfers.BlockadesQuery
import pl.dorlelor.square.app.feature.payments.transfers.GetLastTransfersQuery
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.network.client.ApiClient2

internal class TransactionHistoryRepositoryImpl(
    private val sessionClient: ApiClient2,
) : TransactionHistoryRepository {
    override suspend fun fetchTransactionHistory(request: TransactionHistoryRequest) =
        sessionClient.transfersApi.getTransactionHistory(request)

    override suspend fun fetchTransactionDetails(transactionId: String) =
        sessionClient.transfersApi.getTransactionDetails(transactionId)

    /**
     * Unlike the other methods, this reads the history skeleton from simpleApi.
     */
    override suspend fun fetchBase() = sessionClient.simpleApi.getHistorySkeleton()

    override suspend fun fetchScheduledTransactions(request: ScheduledTransactionsRequest) =
        sessionClient.transfersApi.getScheduledTransactions(request)

    /**
     * Wraps the three nullable arguments in a GetLastTransfersQuery and returns only the transfers
     * list of the response, discarding its other fields.
     */
    override suspend fun fetchLastTransfers(
        systemNumber: String?,
        tokenizedPan: String?,
        transferType: Int?,
    ) =
        sessionClient.transfersApi.getLastTransfers(
            query = GetLastTransfersQuery(systemNumber, tokenizedPan, transferType)
        )
            .transfers

    /**
     * Like fetchLastTransfers, returns just the transfers field of the blockades response.
     */
    override suspend fun fetchBlockades(query: BlockadesQuery) =
        sessionClient.transfersApi.getBlockades(query).transfers
}
