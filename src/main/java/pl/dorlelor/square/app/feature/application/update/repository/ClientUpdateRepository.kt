/*
 * Supplies update status by executing the client's getSessionFeature() request and returning
 * whatever execute() yields.
 */
package pl.dorlelor.square.app.feature.application.update.repository

import pl.dorlelor.square.app.network.client.ApiClient

class ClientUpdateRepository(
    private val publicClient: ApiClient
) : UpdateStatusRepository {
    override suspend fun fetchStatus() =
        publicClient.getSessionFeature().execute()
}
