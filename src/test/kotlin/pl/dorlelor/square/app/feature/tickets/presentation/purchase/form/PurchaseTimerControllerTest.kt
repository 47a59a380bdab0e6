/*
 * Runs PurchaseTimerController over a 60-second countdown, moving the test's clock by hand and
 * polling until the bar's text and share catch up. The controller reads the clock through
 * DateTimeProvider on its own schedule while the lifecycle is stacked and visible, writes the
 * remaining whole seconds and fraction into the countdown's bar, and sets the form state's
 * submitting flag once no time is left.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.repository.countdownTimer.CountdownTimerRepositoryImpl
import pl.dorlelor.square.app.common.repository.timer.TimerKey
import pl.dorlelor.square.lib.DateTimeProvider
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** The ticket purchase countdown: the repository's timer drives the bar and its text, and a run-out timer locks the form. */
class PurchaseTimerControllerTest {

    /**
     * The countdown starts here; each step below sets `now` relative to it.
     */
    private val start = Instant.parse("2026-03-02T10:00:00Z")
    /**
     * Volatile so the controller, reading the clock off the test thread, sees each reassignment.
     */
    @Volatile private var now = start
    private val clock = object : DateTimeProvider {
        override fun getInstant() = now
        override fun getDate() = LocalDate(2026, 3, 2)
    }
    /**
     * A lifecycle of its own, stacked and shown in the test to start the timer and hidden in
     * leave() to stop it.
     */
    private val lifecycle = Lifecycle.create()

    @After fun leave() { lifecycle.setVisible(false); lifecycle.setStacked(false) }

    /**
     * Polls every 5 ms for up to 3 s; a timeout returns null without failing, leaving the
     * assertions after it to report the mismatch.
     */
    private fun waitFor(check: () -> Boolean) = runBlocking { withTimeoutOrNull(3000) { while (!check()) delay(5) } }

    @Test
    fun theBarFollowsTheShareLeftAndTheFormLocksOnlyWhenNoFractionOfASecondRemains() {
        // The text shows only whole seconds, so "15 s" means the controller has read the moved
        // clock.
        val countdown = PurchaseCountdown(Tag.of("timer")) { "${it.inWholeSeconds} s" }
        val state = PurchaseFormState()
        // A 60-second timer keyed by session s-1; the controller is not kept, as it wires itself
        // to the lifecycle and countdown.
        PurchaseTimerController(lifecycle, 60, countdown, CountdownTimerRepositoryImpl(), TimerKey.TicketPurchase("s-1"), clock, state)
        val bar = countdown.getTimer()
        lifecycle.setStacked(true)
        lifecycle.setVisible(true)
        waitFor { bar.progressDescription.current.text == "60 s" }
        assertEquals("60 s", bar.progressDescription.current.text)
        assertEquals(1.0, bar.progressModel.progressValue.current, 1e-9)

        // 45 s gone leaves 15 of 60, so the bar shows 15/60 = 0.25.
        now = start + 45.seconds
        waitFor { bar.progressDescription.current.text == "15 s" }
        assertEquals(0.25, bar.progressModel.progressValue.current, 1e-9)
        assertFalse(state.submitting.value as Boolean)

        now = start + 59.seconds + 600.milliseconds // 0.4 s left still counts as a second
        waitFor { bar.progressDescription.current.text == "0 s" }
        // 0.4 s of 60 left gives a share of 0.4 / 60, about 0.0067.
        assertEquals(0.4 / 60, bar.progressModel.progressValue.current, 1e-9)
        // Leaves the timer time for more ticks, so a lock that came late would show in the next
        // check.
        Thread.sleep(60)
        assertFalse(state.submitting.value as Boolean)

        // Past the end, so the form locks and the bar drops to 0.
        now = start + 61.seconds
        waitFor { state.submitting.value == true }
        assertTrue(state.submitting.value as Boolean)
        assertEquals(0.0, bar.progressModel.progressValue.current, 1e-9)
    }
}
