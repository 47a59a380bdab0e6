/*
 * Tests session upkeep against a hand-driven clock, a mutable session window and an interaction
 * flow. CheckUserSessionUseCase decides whether the next check is due, the session is expired, or
 * it has ended. ExtendUserSessionDurationUseCase moves the window's end forward.
 * CheckAndExtendUserSessionUseCase combines the two and posts events. All three read the same now,
 * durations and interactions fields, so each test sets them before calling execute. JUnit 4 builds
 * a new instance for each test, so this state starts fresh every time.
 */
package pl.dorlelor.square.app.feature.user.session.usecase

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.interaction.domain.UserInteraction
import pl.dorlelor.square.app.feature.user.interaction.repository.UserInteractionRepository
import pl.dorlelor.square.app.feature.user.session.domain.MaintenanceAction
import pl.dorlelor.square.app.feature.user.session.domain.SessionCheck
import pl.dorlelor.square.app.feature.user.session.domain.SessionDurationState
import pl.dorlelor.square.app.feature.user.session.repository.SessionRepository

class UserSessionMaintenanceTest {

    // 600 s session, checked every 300 s of inactivity
    private val session = SessionCreateResponse(accessToken = "t", defaultContextHash = "c", sessionDuration = 600, sessionInactivityInterval = 300, sessionExpirationWarning = 60)
    /**
     * Clock in milliseconds, read by every use case through its lambda; a test moves it before
     * each execute.
     */
    private var now = 0L
    /**
     * When true, fetchState throws an IOException, so an extension has to survive a failed
     * refresh.
     */
    private var fetchFails = false
    private val durations = object : SessionRepository {
        // The window runs from 1_000 to 601_000 ms, which is the 600 s duration; it is a var so an
        // extension can store a new one and the test can read it back.
        override var state = SessionDurationState(expiresAt = 601_000, startedAt = 1_000)
        override suspend fun fetchState() { if (fetchFails) throw java.io.IOException("offline") }
    }
    private val interactions = object : UserInteractionRepository {
        // Null means no interaction is recorded; setting a UserInteraction makes the session count
        // as used.
        override val interactions = MutableStateFlow<UserInteraction?>(null)
        override fun clearInteractions() { interactions.value = null }
    }

    /**
     * Sets the clock, then runs a new check use case to completion on the calling thread.
     */
    private fun check(at: Long): SessionCheck {
        now = at
        return runBlocking { CheckUserSessionUseCase(session, interactions, durations) { now }.execute() }
    }

    @Test
    fun sessionIsCheckedAgainAtTheNextTickEndedAtItsEndAndExtendedOnlyAfterUse() {
        // The next tick is startedAt plus the 300 s interval, 301_000, so at 120_000 it is 181_000
        // ms away.
        assertEquals(SessionCheck.Check(181_000.milliseconds), check(120_000))
        // Exactly at the tick, with no interaction, the next check is a full interval away.
        assertEquals(SessionCheck.Check(300_000.milliseconds), check(301_000))
        interactions.interactions.value = UserInteraction(5_000)
        // Once an interaction is recorded, the same tick answers Expired instead of another Check.
        assertEquals(SessionCheck.Expired, check(301_000))
        // Reaching expiresAt ends the session, and so does a clock before startedAt, as the next
        // line shows.
        assertEquals(SessionCheck.Ended, check(601_000))
        assertEquals(SessionCheck.Ended, check(500))
    }

    @Test
    fun maintenanceExtendsAUsedSessionAndStopsScanningWhenItEnds() {
        val events = mutableListOf<EventBusEvent>()
        // Check and extend share the clock and durations, so the next check sees an extension; the
        // event supplier only records what it is given.
        val maintain = CheckAndExtendUserSessionUseCase(
            CheckUserSessionUseCase(session, interactions, durations) { now },
            ExtendUserSessionDurationUseCase(session, durations) { now },
            object : ParamSupplierUseCase<EventBusEvent, Unit> { override fun get(params: EventBusEvent) { events += params } },
        )
        now = 301_000
        interactions.interactions.value = UserInteraction(5_000)
        assertEquals(MaintenanceAction.NextMaintenance(300_000.milliseconds), runBlocking { maintain.execute() })
        // The new end is now plus the 600 s duration: 301_000 + 600_000 = 901_000.
        assertEquals(901_000L, durations.state.expiresAt)
        now = 901_000
        // At the extended end the session has ended, so maintenance stops and posts ScanStopped
        // exactly once.
        assertEquals(MaintenanceAction.StopMaintenance, runBlocking { maintain.execute() })
        assertEquals(listOf<EventBusEvent>(EventBusEvent.ScanEvent.ScanStopped), events)
    }

    @Test
    fun failedExtensionKeepsTheStoredWindow() {
        fetchFails = true
        now = 301_000
        // A failed fetch still answers a Check one full interval away.
        assertEquals(SessionCheck.Check(300_000.milliseconds), runBlocking { ExtendUserSessionDurationUseCase(session, durations) { now }.execute() })
        // The stored window stays as it was and does not move to 901_000.
        assertEquals(SessionDurationState(expiresAt = 601_000, startedAt = 1_000), durations.state)
    }
}
