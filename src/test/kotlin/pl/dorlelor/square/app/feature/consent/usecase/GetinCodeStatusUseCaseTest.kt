/*
 * Checks GetinCodeStatusUseCase, which polls a code's status at a given interval, against a fake
 * ConsentRepository. The fake answers verifyGetinCode from a queue and records each code it is
 * asked about. The tests run under runTest, so the waits use virtual time and currentTime shows
 * how long polling waited in total.
 */
package pl.dorlelor.square.app.feature.consent.usecase

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.feature.consent.domain.ConsentAcceptQuery
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRevokeRequest
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.GetinCode
import pl.dorlelor.square.app.feature.consent.domain.GetinCodeStatusModel
import pl.dorlelor.square.app.feature.consent.domain.GetinCodeStatusModel.Status
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository

class GetinCodeStatusUseCaseTest {

    /**
     * Every code passed to verifyGetinCode, in call order.
     */
    private val asked = mutableListOf<GetinCode>()

    /** A backend that answers the code checks in turn; no other call is made. */
    private fun backend(vararg answers: () -> Status) = object : ConsentRepository {
        // Each answer is used once; a call beyond the answers given throws from removeFirst, so
        // the number of answers bounds the polls.
        val queue = ArrayDeque(answers.toList())
        override suspend fun verifyGetinCode(getinCode: GetinCode): GetinCodeStatusModel {
            asked += getinCode
            return GetinCodeStatusModel(queue.removeFirst()())
        }
        override suspend fun getConsents() = TODO()
        override suspend fun getConsent(consentId: String) = TODO()
        override suspend fun getConsentStatus(consentId: String) = TODO()
        override suspend fun acceptConsent(bundleId: String, request: ConsentAcceptQuery) = TODO()
        override suspend fun revokeConsent(consentId: ConsentRevokeRequest) = TODO()
        override suspend fun getConsentBundle(model: ConsentEntryModel) = TODO()
        override suspend fun getPrognoseFeeAndTime(request: PrognoseFeeAndTimeRequest) = TODO()
        override suspend fun getConsentHistory(type: GetHistoryResponse.ConsentHistoryType) = TODO()
    }

    @Test
    fun codeIsPolledEveryIntervalUntilItLeavesActive() = runTest {
        val code = GetinCode("123456")
        // Two ACTIVE answers, then USED, after which the flow completes.
        val statuses = GetinCodeStatusUseCase(backend({ Status.ACTIVE }, { Status.ACTIVE }, { Status.USED }), 30.seconds)
            .execute(code).toList().map { it.status }
        assertEquals(listOf(Status.ACTIVE, Status.ACTIVE, Status.USED), statuses)
        assertEquals(listOf(code, code, code), asked)
        // Three checks at a 30-second interval: virtual time advances by exactly 90 000 ms.
        assertEquals(90_000L, currentTime)
    }

    @Test
    fun networkFailureEndsPollingQuietlyButOtherErrorsSurface() = runTest {
        // The second check throws an ApiException with status 503; the flow ends after the first
        // status without an error.
        val offline = GetinCodeStatusUseCase(backend({ Status.ACTIVE }, { throw ApiException(503, listOf(ErrorResponse(80000))) }), 1.seconds)
        assertEquals(listOf(Status.ACTIVE), offline.execute(GetinCode("1")).toList().map { it.status })

        val broken = GetinCodeStatusUseCase(backend({ throw IllegalStateException("bad body") }), 1.seconds)
        // An exception that is not an ApiException propagates out of the flow's collection.
        assertTrue(runCatching { broken.execute(GetinCode("2")).toList() }.exceptionOrNull() is IllegalStateException)
    }
}
