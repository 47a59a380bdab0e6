package pl.dorlelor.square.app.feature.contact.dashboard.repository

import pl.dorlelor.square.app.network.client.ApiClient2

class SessionDashboardRepository(
    private val sessionClient: ApiClient2,
) : DashboardCountDataSource {

    /**
     * Passes the count request straight to simpleApi of the session client, with no error handling
     * here.
     */
    override suspend fun fetchCount() = sessionClient.simpleApi.getFastContactInfo()
}
