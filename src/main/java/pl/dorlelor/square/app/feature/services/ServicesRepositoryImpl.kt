/*
 * Implements ServicesRepository by forwarding each loadServices call to the session client's
 * simpleApi getServicesSkeleton request and returning its result unchanged.
 */
package pl.dorlelor.square.app.feature.services

import pl.dorlelor.square.app.feature.services.repository.ServicesRepository
import pl.dorlelor.square.app.network.client.SessionClient

class ServicesRepositoryImpl(
    private val sessionClient: SessionClient
) : ServicesRepository {
    override suspend fun loadServices() = sessionClient.simpleApi.getServicesSkeleton()
}
