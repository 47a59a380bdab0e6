/*
 * Drives ExchangeRatesTablePresenter over four decoded currencies, served by a stubbed
 * DictionaryRepository through ActiveRatesUseCase. openTable marks the lifecycle stacked, then
 * visible, and awaits the presenter's rates value for at most five seconds. The tests then type
 * into the filter or fire its keyboard action, and wait, again bounded, for the items flow or a
 * counter to reach the expected state. Main is set to the Unconfined dispatcher before each test
 * and reset after it, and the lifecycle is hidden and unstacked at the same time.
 */
package pl.dorlelor.square.app.feature.exchangeRatesTable.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrencyRates
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.payments.transfers.usecase.foreign.ActiveRatesUseCase
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree

/** The exchange rates table (as AppComponent.exchangeRatesTable builds it): the filter narrows the shown currencies, its keyboard action drops the field's focus. */
class ExchangeRatesTablePresenterTest {

    /**
     * JPY is the only entry with for_currency_transfer false, and the first test expects the table
     * to leave it out.
     */
    private val rates = Json { ignoreUnknownKeys = true }.decodeFromString(ListSerializer(CurrencyRates.serializer()), """[
        {"id":"1","name":"EUR","description":"Euro","purchase_exchange":"4.298","sell_exchange":"4.3851","average_exchange":"4.34","is_eea":true,"for_currency_transfer":true},
        {"id":"2","name":"USD","description":"Dolar","purchase_exchange":"3.95","sell_exchange":"4.05","average_exchange":"4.0","is_eea":false,"for_currency_transfer":true},
        {"id":"3","name":"AUD","description":"Dolar australijski","purchase_exchange":"2.6","sell_exchange":"2.7","average_exchange":"2.65","is_eea":false,"for_currency_transfer":true},
        {"id":"4","name":"JPY","description":"Jen","purchase_exchange":"0.02671","sell_exchange":"0.0281","average_exchange":"0.0274","is_eea":false,"for_currency_transfer":false}
    ]""")

    // the dictionary backend answering the currencies request
    private val dictionaries = object : DictionaryRepository by stub() {
        override suspend fun fetchCurrencies(): Any? = CurrenciesRatesModel(rates, emptyList())
    }
    private val presenter = ExchangeRatesTablePresenter(null, ActiveRatesUseCase(dictionaries))
    /**
     * Unconfined starts the clear-focus counters at once in the calling thread, so they are
     * collecting before onImeAction is called; leave cancels them.
     */
    private val watcher = CoroutineScope(Dispatchers.Unconfined)

    @Before fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
    /**
     * Undoes openTable in reverse order, hiding before unstacking, then restores Main so later
     * tests do not inherit Unconfined.
     */
    @After fun leave() { watcher.cancel(); presenter.lifecycle.setVisible(false); presenter.lifecycle.setStacked(false); resetMainWhenFree() }

    private fun openTable(): ExchangeRatesTableModel {
        presenter.lifecycle.setStacked(true)
        presenter.lifecycle.setVisible(true)
        // Both lifecycle flags are set before rates is awaited. The cast expects the loaded value
        // to be an ExchangeRatesTableModel, and withTimeout throws after five seconds, which fails
        // the test.
        return runBlocking { withTimeout(5000) { presenter.rates.runSuspending() } } as ExchangeRatesTableModel
    }

    /**
     * Reads only the current snapshot without waiting, so it fits the state right after loading.
     */
    private fun ExchangeRatesTableModel.shown() = items.getCurrent().map { it.name.text }

    // the search and the keyboard handler collect on the IO dispatcher: wait (bounded) for the real state
    private fun awaitUntil(done: () -> Boolean) = runBlocking { withTimeout(5000) { while (!done()) delay(5) } }
    /**
     * Suspends until one emission of the items flow lists exactly these names in this order,
     * skipping intermediate filter states; withTimeout throws after five seconds.
     */
    private fun ExchangeRatesTableModel.awaitShown(names: List<String>) =
        runBlocking { withTimeout(5000) { items.flow.first { rows -> rows.map { it.name.text } == names } } }

    @Test
    fun theFilterNarrowsTheShownCurrenciesAndAnEmptyFilterShowsThemAllAgain() {
        val table = openTable()
        // JPY is not for currency transfers, so the table never lists it
        assertEquals(listOf("EUR", "USD", "AUD"), table.shown())

        table.filterTextInput.focus()
        table.filterTextInput.setText("ud")
        // None of the names or descriptions holds a lowercase "ud", so AUD can only match with
        // case ignored.
        table.awaitShown(listOf("AUD"))

        table.filterTextInput.setText("")
        // Clearing the text must bring back the full list in its original order, not an empty one.
        table.awaitShown(listOf("EUR", "USD", "AUD"))
    }

    @Test
    fun theFiltersKeyboardActionClearsTheFieldsFocus() {
        val table = openTable()
        val clearRequests = AtomicInteger()
        table.filterTextInput.clearFocusRequests.onEach { clearRequests.incrementAndGet() }.launchIn(watcher)
        // Waits until the presenter collects imeActions, so that the action is sent to a live
        // collector.
        awaitUntil { table.filterTextInput.imeActions.subscriptionCount.value > 0 }

        table.filterTextInput.onImeAction()

        // Exactly one clear-focus request is expected; if the count passed 1 before a check, the
        // wait would time out.
        awaitUntil { clearRequests.get() == 1 }
    }

    @Test
    fun theKeyboardActionOfAHiddenTableRequestsNothing() {
        val table = openTable()
        awaitUntil { table.filterTextInput.imeActions.subscriptionCount.value > 0 }
        // Hiding the table must stop its imeActions collection; the next wait proves the
        // subscriber is gone before the action is fired.
        presenter.lifecycle.setVisible(false)
        awaitUntil { table.filterTextInput.imeActions.subscriptionCount.value == 0 }
        val clearRequests = AtomicInteger()
        table.filterTextInput.clearFocusRequests.onEach { clearRequests.incrementAndGet() }.launchIn(watcher)

        table.filterTextInput.onImeAction()

        // The count is read at once, without waiting, because with no collector on imeActions
        // nothing is expected to run.
        assertEquals(0, clearRequests.get())
    }
}
