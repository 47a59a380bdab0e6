/*
 * Verifies the mobile profile once for each distinct push token and emits each outcome as a
 * Result.
 */
package pl.dorlelor.square.app.push

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileProfileRepository

class PushTokenUpdater(
    private val pushTokenState: Flow<String>,
    private val mobileRepository: MobileProfileRepository,
) {
    /**
     * mapLatest cancels an unfinished verification when a new token arrives. Failures become
     * Result.failure instead of ending the flow.
     */
    fun savePushTokens(): Flow<Result<Unit>> =
        pushTokenState
            .distinctUntilChanged()
            .mapLatest { runCatching { mobileRepository.verifyMobileProfile(it); Unit } }
}
