/*
 * Holds the user's BLIK status in memory, seeded from the profile, and exposes it as a read-only
 * StateFlow that setStatus updates.
 */
package pl.dorlelor.square.app.feature.blik

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class UserBlikStatusRepository(user: UserProfile) : BlikStatusRepository {
    /**
     * A null profile status starts as INACTIVE.
     */
    private val statusFlow = MutableStateFlow(user.blikStatus ?: BlikStatus.INACTIVE)

    override fun isStatusEnabled(): Boolean {
        // ACTIVE and BLOCKED both count as enabled; INACTIVE does not.
        return statusFlow.value == BlikStatus.ACTIVE || statusFlow.value == BlikStatus.BLOCKED
    }

    override suspend fun setStatus(status: BlikStatus) {
        statusFlow.value = status
    }

    override fun getStatusFlow(): StateFlow<BlikStatus> = statusFlow.asStateFlow()
}
