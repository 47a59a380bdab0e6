/*
 * Drives the own-transfer presenter's currency logic with a source-account flow, a currency picker
 * and a transfer-info view model whose state the test sets directly. run builds fresh objects for
 * each scenario and records the presenter's listeners. It then starts them on an Unconfined scope,
 * so each source or info change is applied before the next line, runs the checks and cancels the
 * scope. The picker starts with PLN as its only item and pick, which is what shows before any
 * account arrives.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel

/** Own-account transfer: the currency picker follows the source account, a preselected currency, and the destination's currencies. */
class TransferOwnPresenterTest {

    /**
     * The balance currency is the one the test expects the picker to offer for this source.
     */
    private fun account(id: String, currency: String) =
        BaseProduct(id, "Konto $currency", accountNumber = AccountNumber.create(null, id), availableBalance = Money.ofStrings("10", currency))

    /**
     * selectedCurrency reaches the presenter as the preselected currency; null means none.
     */
    private fun run(selectedCurrency: Currency?, check: (MutableStateFlow<BaseProduct?>, CurrencyPicker, TransferInfoViewModel) -> Unit) {
        val listeners = mutableListOf<(CoroutineScope) -> Unit>()
        val source = MutableStateFlow<BaseProduct?>(null)
        val picker = CurrencyPicker(listOf(Currency.PLN), Currency.PLN, Tag.of("currency"))
        // Its inputs are constant flows; the test writes its state by hand.
        val info = TransferInfoViewModel(
            ChangeNotifier { }, object : ParamSuspendUseCase<TransferDetails, TransferInfo> {}, Transfer.Type.OWN_TRANSFER,
            flowOf(null), flowOf(null), flowOf(null), date = flowOf(null), amount = flowOf(null), currency = flowOf(Currency.PLN),
        )
        // The source flow reaches the presenter wrapped as a ValueFlowSource.
        TransferOwnPresenter(ChangeNotifier { listeners += it }, null, ValueFlowSource { source }, picker, info, selectedCurrency)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Started only after construction, so every listener the presenter registered receives the
        // scope.
        listeners.forEach { it(scope) }
        check(source, picker, info)
        scope.cancel()
    }

    @Test
    fun sourceAccountCurrencyIsOfferedUnlessOneIsPreselected() {
        run(selectedCurrency = null) { source, picker, info ->
            assertEquals(listOf(Currency.PLN), picker.items) // no account yet: the default currency
            // An EUR account replaces the default list with EUR alone and picks it.
            source.value = account("1", "EUR")
            assertEquals(listOf(Currency.EUR), picker.items)
            assertEquals(Currency.EUR, picker.selectedValue)

            val details = TransferDetails(
                AccountNumber.create(null, "1"), null, null, Money.ofStrings("0", "EUR"), LocalDate(2027, 1, 4),
                Transfer.Type.OWN_TRANSFER, Transfer.Mode.ELIXIR, null, null,
            )
            // Loaded info with EUR and USD widens the picker to those currencies, in the order
            // they were loaded.
            info.state.value = TransferInfoViewModel.State.Loaded(TransferInfo(currencies = listOf(Currency.EUR, Currency.USD)), details)
            assertEquals(listOf(Currency.EUR, Currency.USD), picker.items)
            // two currencies loaded: the currency button takes taps
            assertEquals(true, runBlocking { picker.itemState.current.isEnabled.flow.first() })
        }
        // With USD preselected, the EUR account's currency is offered beside it and USD stays
        // picked.
        run(selectedCurrency = Currency.USD) { source, picker, _ ->
            source.value = account("2", "EUR")
            assertEquals(listOf(Currency.EUR, Currency.USD), picker.items)
            assertEquals(Currency.USD, picker.selectedValue)
        }
    }
}
