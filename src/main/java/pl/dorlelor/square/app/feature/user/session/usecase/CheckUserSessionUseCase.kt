/*
 * Classifies the current session from its stored time window and the latest user interaction.
 * execute reads the clock once and tests in order: Ended when now lies outside [startedAt,
 * expiresAt), and Expired when the inactivity interval has passed since startedAt and the user
 * interacted after startedAt. Otherwise it returns Check with the delay from MaintenanceScheduler.
 * The state getters read the repositories on every access, so repository state must be set before
 * execute, or the !! and checkNotNull calls throw.
 */
package pl.dorlelor.square.app.feature.user.session.usecase

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.Millisecond
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.interaction.domain.UserInteraction
import pl.dorlelor.square.app.feature.user.interaction.repository.UserInteractionRepository
import pl.dorlelor.square.app.feature.user.session.domain.MaintenanceScheduler
import pl.dorlelor.square.app.feature.user.session.domain.SessionCheck
import pl.dorlelor.square.app.feature.user.session.repository.SessionRepository

class CheckUserSessionUseCase(
    private val sessionCreateResponse: SessionCreateResponse,
    private val userInteractionMonitoringRepository: UserInteractionRepository,
    private val userSessionDurationRepository: SessionRepository,
    private val currentTimestamp: Millisecond,
) : NoArgUseCase<SessionCheck> {
    /**
     * Computed once at construction from the inactivity interval in seconds, e.g. 300 becomes
     * 300000 ms.
     */
    private val sessionDuration =
        sessionCreateResponse.sessionInactivityInterval.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    private val stateStart: Long
        get() = userSessionDurationRepository.state!!.startedAt
    private val latestInteraction: UserInteraction?
        get() = userInteractionMonitoringRepository.interactions.value

    private val stateEnd: Long
        get() = userSessionDurationRepository.state!!.expiresAt

    private fun hasInteractionAfter(eventTimestamp: Long): Boolean {
        // A missing interaction or timestamp counts as no interaction, and a timestamp equal to
        // the event time is not after it.
        return latestInteraction?.timestamp?.let { it > eventTimestamp } ?: false
    }

    private fun getRemainingTime(currentTimestamp: Long) = run {
        val initialDelay =
            sessionCreateResponse.sessionInactivityInterval.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        val interval =
            MaintenanceScheduler(initialDelay, checkNotNull(userSessionDurationRepository.state))
        interval.delayUntilNext(currentTimestamp)
    }

    private fun isSessionExpired(currentTimestamp: Long): Boolean {
        // With startedAt 1000 and expiresAt 5000, now 5000 or now 999 both give true, because the
        // window excludes its end and a clock reading before the start also ends the session.
        return currentTimestamp >= stateEnd || currentTimestamp < stateStart
    }

    private fun isExtendable(currentTimestamp: Long): Boolean {
        // With a 300 s interval and startedAt 1000, now 301000 gives a difference of 300000, so an
        // interaction at 2000 makes the session extendable.
        return currentTimestamp - stateStart >= sessionDuration && hasInteractionAfter(stateStart)
    }

    override suspend fun execute(): SessionCheck {
        val now = currentTimestamp.invoke()
        return when {
            // Ended is tested first, so a session outside its window is never reported as
            // extendable.
            isSessionExpired(now) -> SessionCheck.Ended
            isExtendable(now) -> SessionCheck.Expired
            else -> SessionCheck.Check(getRemainingTime(now))
        }
    }
}
