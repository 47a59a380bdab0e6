/*
 * Backs BillingsStatementsRepository with the session client's billingsApi. fetchStatement and
 * fetchSettings each return only the list property of their response, while saveSettings returns
 * the ConfirmationResult unchanged. Nothing is cached, so every call goes to the client.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.billingsAndStatements.Billing
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.network.client.ApiClient2

class BillingsRepositoryImpl(
    private val sessionClient: ApiClient2
) : BillingsStatementsRepository {

    override suspend fun fetchStatement(statementId: String): List<Billing> {
        // Only the billings list is kept, and any other field of the response is dropped.
        return sessionClient.billingsApi.fetchBillings(statementId).billings
    }

    override suspend fun saveSettings(request: BillingsAndFeeStatementsSettingsRequest): ConfirmationResult {
        return sessionClient.billingsApi.setBillingsAndFeeStatements(request)
    }

    override suspend fun fetchSettings(): List<Settings> {
        return sessionClient.billingsApi.fetchBillingSettings().settings
    }
}
