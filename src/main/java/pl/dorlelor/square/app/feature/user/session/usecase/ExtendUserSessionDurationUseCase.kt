/*
 * Renews the stored session window and reports when to check again. execute requires existing
 * state, fetches the state, then replaces it with a window that starts now and lasts
 * sessionDuration seconds. A failure in those steps is logged and swallowed, and the state the
 * repository already holds stays in place. It then reads the clock again and returns Check with
 * the MaintenanceScheduler delay, built from the inactivity interval and the current state.
 */
package pl.dorlelor.square.app.feature.user.session.usecase

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.Millisecond
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.session.domain.MaintenanceScheduler
import pl.dorlelor.square.app.feature.user.session.domain.SessionCheck
import pl.dorlelor.square.app.feature.user.session.domain.SessionDurationState
import pl.dorlelor.square.app.feature.user.session.repository.SessionRepository

class ExtendUserSessionDurationUseCase(
    private val sessionCreateResponse: SessionCreateResponse,
    private val userSessionDurationRepository: SessionRepository,
    private val currentTimestamp: Millisecond,
) : NoArgUseCase<SessionCheck> {
    /**
     * Uses sessionDuration, not the inactivity interval: 3600 s becomes 3600000 ms.
     */
    private val sessionDurationMillis =
        sessionCreateResponse.sessionDuration.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    private fun getRemainingTime(currentTimestamp: Long) = run {
        val initialDelay =
            sessionCreateResponse.sessionInactivityInterval.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        val interval =
            MaintenanceScheduler(initialDelay, checkNotNull(userSessionDurationRepository.state))
        interval.delayUntilNext(currentTimestamp)
    }

    private fun saveExtendedDuration(currentTime: Long) {
        // The first argument is now plus the duration and the second is now, e.g. currentTime
        // 10000 gives 3610000 and 10000.
        val newState = SessionDurationState(sessionDurationMillis + currentTime, currentTime)
        userSessionDurationRepository.state = newState
    }

    override suspend fun execute(): SessionCheck {
        // Can't extend without that state
        require(userSessionDurationRepository.state != null) { "Cannot extend session that has yet not initialised duration state. Initialise session duration first." }

        // If the fetch or the save throws, the later steps are skipped and execute still returns a
        // Check.
        runCatching {
            val now = currentTimestamp.invoke()
            userSessionDurationRepository.fetchState()
            saveExtendedDuration(now)
        }.onFailure {
            SquareLogger.info(it, "User session extending failed!")
        }

        // The clock is read again after the update, so the delay reflects the time after the fetch
        // and save.
        val now = currentTimestamp.invoke()

        return SessionCheck.Check(getRemainingTime(now))
    }
}
