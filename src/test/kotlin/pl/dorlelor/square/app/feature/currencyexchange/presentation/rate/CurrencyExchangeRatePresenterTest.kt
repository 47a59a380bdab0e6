package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.MessageException
import pl.dorlelor.square.lib.RetryException
import pl.dorlelor.square.lib.network.Response

/** Currency exchange rates tab (as AppComponent.createCurrencyExchangeRate builds it): when the rates fail before the first list came, the tab's load fails with their error, and its retry asks for the rates again and goes on. */
@RunWith(RobolectricTestRunner::class)
class CurrencyExchangeRatePresenterTest {
    private var listAsked = 0
    private val asked = mutableListOf<String>()
    private val list = """{"availability_hours":{"from":"08:00","to":"20:00","is_available":true},"data":[],"next_call_time":60}"""

    private fun load(task: GuardedTask) = runCatching { runBlocking { withTimeout(5000) { task.runSuspending() } } }

    @Test
    fun ratesFailingBeforeTheFirstListFailTheLoadWithARetry() {
        val rates = sessionHub({ request ->
            asked += request.url
            when {
                // the tab is opened while the connection is down; it is back when the user retries
                "CurrencyExchange/getList" in request.url -> if (listAsked++ == 0) throw MessageException("connection lost") else Response(200, emptyMap(), list)
                else -> Response(200, emptyMap(), "{}")
            }
        }).createCurrencyExchangeRate { }
        val shown = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        (rates as BasePresentation).onVisible(shown)

        val failure = load(rates.loadingState).exceptionOrNull()
        assertTrue("$failure", failure is RetryException && generateSequence<Throwable>(failure) { it.cause }.any { it is MessageException })
        // the user taps the error's retry a moment later
        Thread.sleep(200)
        val retried = load((failure as RetryException).retry)
        shown.cancel()
        assertEquals(2, listAsked)
        // the retried load got the list and went on to the tab's products
        assertTrue("${retried.exceptionOrNull()}", retried.exceptionOrNull() !is kotlinx.coroutines.TimeoutCancellationException)
        assertTrue("$asked", asked.indexOfLast { "CurrencyExchange/getList" in it } < asked.lastIndex)
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
