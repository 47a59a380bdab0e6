/*
 * Checks the own-transfer time-and-cost label through two presenters, each fed by a real
 * TransferInfoViewModel over a fake fee quote. The notifier starts every registered collector at
 * once on one Unconfined scope, which is cancelled after each test. A changed amount or account
 * pick therefore flows through the view model to the label without further driving. Each assertion
 * waits up to two seconds for the label to show the expected text, then compares the text found,
 * which is null on timeout, so a wrong label shows up as null.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.info.PrognosesFee
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.RichText

/** Own transfer's time-and-cost label: it follows the fee the bank quotes for the amount and accounts, and drops the fee between currencies. */
class OwnTransferLabelPresentersTest {

    // the screen's stack scope; Unconfined, so a pick reaches collectors that are already listening
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Unlike a recording notifier, this starts each listener immediately, while the presenter is
     * still being built.
     */
    private val onStack = ChangeNotifier { it(scope) }
    @After fun leave() = scope.cancel()

    /**
     * The id is spliced into the account number, so each id gives a distinct account; the balance
     * currency is what makes account 300 a different-currency account.
     */
    private fun account(id: String, currency: String) =
        BaseProduct(id, "Konto $id", accountNumber = AccountNumber("PL", "6110900014000000${id}1234567"), availableBalance = Money.ofStrings("10", currency))

    // the bank's fee quote: 3,50 PLN up to 1000, 5,00 PLN above, no quote for 999
    private val quotes = object : ParamSuspendUseCase<TransferDetails, TransferInfo> {
        override suspend fun execute(params: TransferDetails): TransferInfo {
            // Compared by Money equality, so only exactly 999 PLN throws.
            if (params.money == Money.ofStrings("999", "PLN")) throw IllegalStateException("no quote")
            // Strict greater-than: 1000 itself still gets 3.50, 2000 gets 5.00 and 100 gets 3.50.
            val fee = if (params.money.amount > Amount.parse("1000")) "5.00" else "3.50"
            return TransferInfo(prognosesFee = PrognosesFee(Money.ofStrings(fee, "PLN"), true), transferTime = TransferInfo.TransferTime.TODAY)
        }
    }

    /**
     * Mode, date and currency are fixed; only source, destination and amount vary between tests.
     */
    private fun info(source: Flow<BaseProduct?>, destination: Flow<AccountNumber?>, amount: Flow<Amount?>) = TransferInfoViewModel(
        onStack, quotes, Transfer.Type.OWN_TRANSFER, flowOf(Transfer.Mode.ELIXIR), source, destination,
        date = flowOf(DatePickerModel.Selection.SingleSelection(LocalDate(2027, 1, 4))), amount = amount, currency = flowOf(Currency.PLN),
    )

    /**
     * Expected label text: the fee uses a comma decimal and is followed by a non-breaking space
     * before PLN.
     */
    private fun withFee(fee: String) = "Pieniądze na koncie dzisiaj. Opłata: $fee\u00a0PLN."

    /**
     * Returns the first matching text seen on the flow, or null after two seconds.
     */
    private fun StateHolder<RichText?>.awaitText(text: String) =
        runBlocking { withTimeoutOrNull(2000) { flow.first { it?.text == text } }?.text }

    @Test
    fun theLabelFollowsTheQuoteForTheAmountAndFallsBackWithoutOne() {
        val amount = MutableStateFlow<Amount?>(Amount.parse("100"))
        // Starts empty; the presenter writes the label into it.
        val label = FlowFactory.createReadOnlyValue<RichText?>(null)
        // as OwnVatPresenter joins it: the date is never moved by the bank
        OwnTransferInfoPresenter(onStack, { mutableStateFlowOf(false) }, info(flowOf(account("100", "PLN")), flowOf(account("200", "PLN").accountNumber), amount), label)

        // 100 PLN is in the lower band, so the fee is 3,50.
        assertEquals(withFee("3,50"), label.awaitText(withFee("3,50")))
        amount.value = Amount.parse("2000")
        assertEquals(withFee("5,00"), label.awaitText(withFee("5,00")))
        // 999 makes the quote throw, and the label shows dashes for both the time and the fee.
        amount.value = Amount.parse("999")
        assertEquals("Pieniądze na koncie -. Opłata: - PLN.", label.awaitText("Pieniądze na koncie -. Opłata: - PLN."))
    }

    @Test
    fun aTransferBetweenCurrenciesIsLabelledWithoutTheFee() {
        val accounts = listOf(account("100", "PLN"), account("200", "PLN"), account("300", "EUR"))
        // Real product pickers over the same three accounts, registered on the same notifier.
        val from = createProductPicker(onStack, parentTestTag = Tag.of("from"), initialItems = accounts)
        val to = createProductPicker(onStack, parentTestTag = Tag.of("to"), initialItems = accounts)
        // The source state is cast to nullable products, and the destination is mapped to its
        // account number, which is the form the view model takes.
        @Suppress("UNCHECKED_CAST")
        val info = info(
            from.formSource.validationState as Flow<BaseProduct?>,
            to.formSource.validationState.map { (it as BaseProduct?)?.accountNumber },
            flowOf(Amount.parse("100")),
        )
        val label = FlowFactory.createReadOnlyValue<RichText?>(null)
        // Unlike the info presenter, this presenter also receives both pickers.
        OwnTransferFieldsPresenter(onStack, { mutableStateFlowOf(false) }, info, label, from, to)

        from.uiModel.picked(accounts[0])
        // PLN to EUR: the label keeps the time and drops the fee sentence.
        to.uiModel.picked(accounts[2])
        assertEquals("Pieniądze na koncie dzisiaj.", label.awaitText("Pieniądze na koncie dzisiaj."))
        // Switching to a PLN destination brings the fee back, quoted for 100 PLN.
        to.uiModel.picked(accounts[1])
        assertEquals(withFee("3,50"), label.awaitText(withFee("3,50")))
    }
}
