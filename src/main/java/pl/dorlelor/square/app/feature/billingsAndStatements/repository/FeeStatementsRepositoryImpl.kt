/*
 * Fetches the fee statements for one statement id through the session client's billingsApi and
 * returns the response's feeStatements list in the order received. FeeStatementsUseCase does the
 * sorting.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.repository

import pl.dorlelor.square.app.feature.billingsAndStatements.FeeStatement
import pl.dorlelor.square.app.network.client.ApiClient2

class FeeStatementsRepositoryImpl(
    private val sessionClient: ApiClient2
) : BillingsStatementsDetailsRepository {

    override suspend fun fetchDetails(statementId: String): List<FeeStatement> {
        return sessionClient.billingsApi.fetchFeeStatements(statementId).feeStatements
    }
}
