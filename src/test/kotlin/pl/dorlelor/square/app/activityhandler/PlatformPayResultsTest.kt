/*
 * Sends wallet activity results through ActivityResultDispatcher to three handlers sharing one
 * PayChannelHub, then reads the first PayState the hub emits. Request 1000 gives TokenAvailable:
 * Success carrying extra_issuer_token_id when that extra is present, Idle when it is missing or
 * the result is cancelled. Requests 1002 and 1003 give Enabled, false on RESULT_OK and true on
 * RESULT_CANCELED. Request 1100 is claimed by none of these handlers.
 */
package pl.dorlelor.square.app.activityhandler

import android.app.Activity
import android.app.Application
import android.content.Intent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.feature.mobilepayments.PaymentResult
import pl.dorlelor.square.app.feature.platform.pay.PayChannelHub
import pl.dorlelor.square.app.feature.platform.pay.PayState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformPayResultsTest {

    /**
     * One hub receives the events of all three handlers and is the only place the test reads
     * results from.
     */
    private val hub = PayChannelHub()
    // The wallet handlers as ActivityHandlerFactory lists them, all reporting to the session's pay hub
    private val dispatcher = ActivityResultDispatcher(listOf(PlatformPayTokenHandler(hub), PlatformPayCancelHandler(hub), PlatformPayResultHandler(hub)))

    private fun result(request: Int, code: Int, data: Intent? = null): Any? {
        assertTrue(dispatcher.dispatchActivityResult(request, code, data))
        // first() suspends until the hub emits, so this must follow a dispatch that emits a state.
        return runBlocking { hub.payEvents.first() }
    }

    /**
     * The cast throws if the handler emitted some other PayState than TokenAvailable.
     */
    private fun token(request: Int, code: Int, data: Intent? = null) = ((result(request, code, data) as PayState.TokenAvailable).tokenState)
    private fun enabled(request: Int, code: Int) = (result(request, code) as PayState.Enabled).enabled

    @Test
    fun walletResultsReachThePayHubByRequestCode() {
        assertEquals(PaymentResult.Success("tok-1"), token(1000, Activity.RESULT_OK, Intent().putExtra("extra_issuer_token_id", "tok-1")))
        assertEquals(PaymentResult.Idle, token(1000, Activity.RESULT_OK))
        assertEquals(PaymentResult.Idle, token(1000, Activity.RESULT_CANCELED))

        assertEquals(false, enabled(1003, Activity.RESULT_OK))
        assertEquals(true, enabled(1003, Activity.RESULT_CANCELED))
        assertEquals(false, enabled(1002, Activity.RESULT_OK))
        assertEquals(true, enabled(1002, Activity.RESULT_CANCELED))

        // 1100 is the file picker's request code, and no handler here claims it.
        assertFalse(dispatcher.dispatchActivityResult(1100, Activity.RESULT_OK, null))
    }
}
