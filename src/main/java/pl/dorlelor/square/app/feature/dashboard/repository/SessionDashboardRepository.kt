/*
 * Supplies the dashboard skeleton by delegating load to the session client's simple API.
 */
package pl.dorlelor.square.app.feature.dashboard.repository

import pl.dorlelor.square.app.network.client.ApiClient2

class SessionDashboardRepository(
    private val sessionClient: ApiClient2,
) : DashboardRepository {
    override suspend fun load() = sessionClient.simpleApi.getDashboardSkeleton()
}
