/*
 * Checks the BLIK code countdown helpers on BlikTicketData against a fake DateTimeProvider whose
 * instant the test moves. Remaining seconds, progress and expiry are all measured from the instant
 * stored with the ticket.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.utils

import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketResponse
import pl.dorlelor.square.app.feature.blik.usecase.BlikTicketData
import pl.dorlelor.square.lib.DateTimeProvider

class BlikTimeUtilsTest {

    private val issued = Instant.parse("2024-05-06T10:00:00Z")
    /**
     * A var so each step of the test can move the fake clock before it calls the helpers.
     */
    private var now = issued
    private val clock = object : DateTimeProvider {
        override fun getInstant() = now
        override fun getDate() = LocalDate(2024, 5, 6)
    }

    /**
     * The remaining time is the fourth response argument, and the ticket is stored at the issued
     * instant.
     */
    private fun ticket(remaining: Int) = BlikTicketData(BlikGetTicketResponse("123456", "t-1", 120, remaining, true), issued)

    @Test
    fun blikCodeCountdownRunsFromTheServersRemainingTime() {
        // Thirty seconds after storing, 90 remaining gives 60 left, and expiry is the stored
        // instant plus 90. The assertions fit progress as seconds left over the 120 passed as the
        // third argument (60 / 120 = 0.5).
        now = issued + 30.seconds
        assertEquals(60.seconds, ticket(90).remainingSeconds(clock))
        assertEquals(0.5, ticket(90).progress(clock), 1e-9)
        assertEquals(issued + 90.seconds, ticket(90).expiryTime())

        // Past expiry the remaining time clamps to zero instead of going negative, and progress is
        // 0.0. A ticket stored with 0 remaining also gives 0.0.
        now = issued + 200.seconds
        assertEquals(0.seconds, ticket(90).remainingSeconds(clock))
        assertEquals(0.0, ticket(90).progress(clock), 0.0)
        assertEquals(0.0, ticket(0).progress(clock), 0.0)
    }
}
