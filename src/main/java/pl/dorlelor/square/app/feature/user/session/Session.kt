/*
 * Bundles the configuration returned when the session was created, the replaceable user profile
 * and the API client used for session calls.
 */
package pl.dorlelor.square.app.feature.user.session

import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.network.client.ApiClient2

data class Session(
    val configuration: SessionCreateResponse,
    var user: UserProfile,
    val sessionClient: ApiClient2,
)
