/*
 * Implements BalanceRepository by passing each call straight to the balance API reached through
 * the session client. It returns the API's results unchanged.
 */
package pl.dorlelor.square.app.feature.balance.repository

import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest
import pl.dorlelor.square.app.network.client.SessionClient

class SessionBalanceRepository(
    private val sessionClient: SessionClient,
) : BalanceRepository {
    override suspend fun getBalanceConfiguration() =
        sessionClient.balanceApi.getBalanceConfiguration()

    override suspend fun getBalanceInfo() =
        sessionClient
            .balanceApi
            .getBalanceSheet()

    /**
     * Unlike the two expression-bodied getters, this is a block body. It therefore returns Unit
     * whatever the API call returns.
     */
    override suspend fun saveConfiguration(request: SaveBalanceConfigurationRequest) {
        sessionClient.balanceApi.saveBalanceConfiguration(request)
    }
}
