/*
 * Feeds canned responses through ErrorInterceptor.processFirstStage and checks what each status
 * and body become: a 304 comes back as the response, JSON error bodies become ApiException, other
 * bodies become ConditionalResponseException, and lock codes end as
 * UnauthorizedException.instance. The same calls also decide which events reach the bus and
 * whether the stored token is cleared. The recorded events are drained with removeAt(0), so each
 * check on posted depends on the calls made before it.
 */
package pl.dorlelor.square.app.network.interceptor.error

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.api.ConditionalResponseException
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.common.token.TokenStorage
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.BlockadeErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.ConfirmationLimitErrorHandler
import pl.dorlelor.square.app.network.interceptor.error.api.handlers.SessionExpiredErrorHandler
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.network.UnauthorizedException

/** Error responses through ErrorInterceptor with the handlers in DefaultInterceptorFactory's order. */
class ErrorInterceptorTest {
    /**
     * Collects every published event in order. getEvents returns an empty flow, so nothing in the
     * test consumes them.
     */
    private val posted = mutableListOf<EventBusEvent>()
    private val bus = object : EventBus {
        override fun publish(event: EventBusEvent) { posted += event }
        override fun getEvents(): Flow<EventBusEvent> = emptyFlow()
    }
    /**
     * A token is saved up front so the test can show that plain errors keep it and that only the
     * expired session removes it.
     */
    private val tokens = TokenStorage().apply { saveToken("t") }
    /**
     * A storage that keeps nothing: reads return null or false for any key.
     */
    private val storage = object : StorageRepository {
        override suspend fun delete(key: String): String? = null
        override suspend fun writeSecure(key: String, value: String) {}
        override suspend fun write(key: String, value: String) {}
        override suspend fun readSecure(key: String): String? = null
        override suspend fun read(key: String) = false
    }
    private val interceptor = ErrorInterceptor(
        storage, BlockadeErrorHandler(bus), ConfirmationLimitErrorHandler(bus), SessionExpiredErrorHandler(bus, tokens),
    )

    /**
     * Builds a first stage that answers with the given code and body, then returns either the
     * interceptor's result or the exception it throws, so each check can cast it. The default URL
     * is the accounts list rather than the confirmation call.
     */
    private fun call(code: Int, body: String, url: String = "https://h/v004/Accounts/list"): Any = runBlocking {
        val stage = object : RequestPipeline.FirstStage {
            override val request = Request(url)
            override suspend fun handleResponse2(response: Request) = Response(code, emptyMap(), body)
        }
        try { interceptor.processFirstStage(stage) } catch (e: Exception) { e }
    }

    @Test
    fun errorBodiesBecomeApiExceptionsAndEvents() {
        val notModified = Response(304, emptyMap(), "")
        // The 304 response is returned equal to what the stage gave instead of being thrown.
        assertEquals(notModified, call(304, ""))

        val listed = call(422, """{"errors":[{"error":10055,"error_description":"limit"}]}""") as ApiException
        assertEquals(10055, listed.errors.single().errorCode)
        assertEquals("limit", listed.errors.single().technicalMessage)
        // A lone error object without an "errors" array still yields a one-element list, keeping
        // its "field" as formField.
        val single = call(400, """{"error":10001,"field":"amount"}""") as ApiException
        assertEquals("amount", single.errors.single().formField)
        // A non-JSON body cannot be parsed into errors, so the status alone is kept, here 500.
        val raw = call(500, "<html>oops</html>") as ConditionalResponseException
        assertEquals(500, raw.statusCode)
        assertTrue(posted.isEmpty())
        assertEquals("t", tokens.getToken())

        // a user lock: blockade event with its reason, the call ends unauthorised
        assertSame(UnauthorizedException.instance, call(403, """{"errors":[{"error":10240}]}"""))
        // removeAt(0) both reads and removes the event, so the next isEmpty check starts from an
        // empty list.
        assertEquals(BlockadeReason.ACCOUNT_LOCKED, (posted.removeAt(0) as EventBusEvent.BlockadeEvent.Blocked).reason)

        // fails limit locks the account, except on the confirmation call itself
        assertTrue(call(400, """{"errors":[{"error":${codeOf("FAILS_LIMIT_EXTENDED")}}]}""", "https://h/v004/Confirmations/confirm") is ApiException)
        // On the Confirmations/confirm URL the same code stays an ApiException and publishes
        // nothing.
        assertTrue(posted.isEmpty())
        assertSame(UnauthorizedException.instance, call(400, """{"errors":[{"error":${codeOf("FAILS_LIMIT_EXTENDED")}}]}"""))
        assertEquals(BlockadeReason.ACCOUNT_LOCKED, (posted.removeAt(0) as EventBusEvent.BlockadeEvent.Blocked).reason)

        // an expired session clears the token and still reaches the caller as ApiException
        val expired = call(401, """{"errors":[{"error":10012}]}""") as ApiException
        assertEquals(10012, expired.errorResponse.errorCode)
        assertNull(tokens.getToken())
        // Exactly one event remains, SessionExpired, with no blockade alongside it.
        assertEquals(listOf<EventBusEvent>(EventBusEvent.SessionEvent.SessionExpired), posted)
    }

    /**
     * Looks up the code by enum name; valueOf throws IllegalArgumentException for a name the enum
     * lacks.
     */
    private fun codeOf(name: String) =
        pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode.valueOf(name).code
}
