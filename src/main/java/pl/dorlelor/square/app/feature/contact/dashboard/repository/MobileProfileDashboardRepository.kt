/*
 * Fetches the fast-contact info for the dashboard count. It reads the mobile profile status and
 * sends its login to the public client's user feature.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.repository

import pl.dorlelor.square.app.common.domain.LoginParams
import pl.dorlelor.square.app.feature.contact.dashboard.domain.FastContactInfoResponse
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.network.client.ApiClient

class MobileProfileDashboardRepository(
    private val publicClient: ApiClient,
    private val mobileProfileRepository: MobileProfileDataSource,
) : DashboardCountDataSource {

    override suspend fun fetchCount(): FastContactInfoResponse {
        val mobileProfile = mobileProfileRepository.getStatus()
        // A null status gives LoginParams a null login, and the request is still sent.
        return publicClient.userFeature.getFastContactInfo(LoginParams(mobileProfile?.login))
    }
}
