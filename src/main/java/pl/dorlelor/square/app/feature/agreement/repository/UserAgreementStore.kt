/*
 * Tracks in memory whether each of a user's unaccepted agreements has been saved. It exposes one
 * boolean StateFlow per agreement, and that flow switches from false to true when saveAgreements
 * is called for the agreement.
 */
package pl.dorlelor.square.app.feature.agreement.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class UserAgreementStore(
    user: UserProfile
) : AuthorizationRepository {

    /**
     * Built once from the profile; equal agreements collapse to one key.
     */
    private val states = user.unacceptedAgreements
        .map { agreements ->
            agreements to MutableStateFlow(false)
        }.toMap()

    override suspend fun saveAgreements(
        agreements: UserAgreements
    ) {
        // Only a tracked flow still at false changes, so repeated or unknown saves do nothing.
        states[agreements]?.compareAndSet(false, true)
    }

    /**
     * Agreements not in the unaccepted list get a new flow already set to true.
     */
    override fun observeAgreements(
        userAgreement: UserAgreements
    ): StateFlow<Boolean> = states[userAgreement]
        ?: MutableStateFlow(true).asStateFlow()

}
