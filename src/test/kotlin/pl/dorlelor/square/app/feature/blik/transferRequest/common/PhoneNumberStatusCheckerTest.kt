/*
 * Checks PhoneNumberStatusChecker against an in-place RecipientStatusRepository, and
 * ExpiryMessageMapper against fixed instants. Each check call builds a fresh checker with the
 * three messages above and runs it with runBlocking. The fake repository records what it was asked
 * in askedFor and answers with the statuses passed in. Messages are compared with assertSame, so
 * the identity of the returned instance shows which branch was taken.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common

import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper.ExpiryMessageMapper
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatus
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository

class PhoneNumberStatusCheckerTest {

    private val notP2pr = createPlainText("not p2pr")
    private val monthly = createPlainText("monthly")
    private val daily = createPlainText("daily")
    private val number = PhoneNumber("+48", "600100200")
    /**
     * Holds the last phone list and status the fake repository received, shared across check calls
     * in one test.
     */
    private var askedFor: Pair<List<*>, PhoneNumberStatus>? = null

    private fun status(daily: Boolean, monthly: Boolean) =
        PhoneNumberStatusResponse.Status(number, PermittedOperations.empty, daily, monthly, isOwnPhone = false)

    private fun check(vararg phones: PhoneNumberStatusResponse.Status): ValidationResult<PhoneNumberStatusResponse.Status> {
        val repository = object : RecipientStatusRepository {
            override suspend fun fetchStatus(msisdn: List<*>, status: PhoneNumberStatus): Any {
                askedFor = msisdn to status
                return PhoneNumberStatusResponse(phones.toList())
            }
        }
        return runBlocking { PhoneNumberStatusChecker(repository, notP2pr, monthly, daily).checkPhoneNumberStatus(number) }
    }

    @Test
    fun transferRequestRecipientIsRefusedOverItsLimitsOrWithoutP2pr() {
        // An empty response gives the not-P2PR message, and the query was for exactly this number
        // with BLIK_P2PR.
        assertSame(notP2pr, (check() as ValidationResult.Invalid).message)
        assertEquals(listOf(number) to PhoneNumberStatus.BLIK_P2PR, askedFor)
        // With both flags set, the monthly message is the one returned.
        assertSame(monthly, (check(status(daily = true, monthly = true)) as ValidationResult.Invalid).message)
        assertSame(daily, (check(status(daily = true, monthly = false)) as ValidationResult.Invalid).message)
        val ok = status(daily = false, monthly = false)
        // With the unflagged status listed first and a flagged one after it, the valid result is
        // that very unflagged object.
        assertSame(ok, (check(ok, status(daily = true, monthly = true)) as ValidationResult.Valid).value)
    }

    @Test
    fun requestExpiryShowsWholeDaysThenHoursAndMinutes() {
        val mapper = ExpiryMessageMapper({ createPlainText("$it d") }, { createPlainText(it) })
        val now = Instant.parse("2024-05-10T12:00:00Z")
        // One day and 23 hours gives 1 whole day; the leftover hours are dropped.
        assertEquals("1 d", mapper.mapExpiry(now, now + 1.days + 23.hours)?.text)
        // Under a day the text shows hours:minutes, with the 30 seconds dropped rather than
        // rounded up.
        assertEquals("23:59", mapper.mapExpiry(now, now + 23.hours + 59.minutes + 30.seconds)?.text)
        assertEquals("00:05", mapper.mapExpiry(now, now + 5.minutes)?.text)
        // No time left, or a negative span, gives null.
        assertNull(mapper.mapExpiry(now, now))
        assertNull(mapper.mapExpiry(now, now - 1.minutes))
    }
}
