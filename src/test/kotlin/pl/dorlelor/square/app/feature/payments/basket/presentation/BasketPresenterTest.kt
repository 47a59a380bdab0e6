/*
 * Builds a BasketPresenter on a mapped basket list and drives its summary picker. Toggling
 * select-all should tick every payment that permits MAKE. The presenter's collected state should
 * then hold those payments, and the summary caption and total should follow. A second case checks
 * that a zero-amount payment makes the summary's newTransferButton show the authorize label, and
 * that removing the payment clears it. The lifecycle is stacked when the presenter is built and
 * unstacked after each test. Values arrive through flows, so the tests wait for the expected value
 * rather than reading it once.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransactionSide
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/** The payments basket list as BasketPresenter2 builds it: select-all ticks every payable payment, the summary counts and totals them; a zero payment raises the warning. */
class BasketPresenterTest {

    /**
     * One lifecycle shared by every presenter in the class and by the teardown.
     */
    private val lifecycle = Lifecycle.create()
    @After fun leaveTheStack() = lifecycle.setStacked(false)

    /**
     * A payment permits MAKE only when payable; select-all is expected to leave the others
     * unticked.
     */
    private fun waiting(id: String, amount: String, payable: Boolean) = TransferWaiting(
        id = id, date = LocalDate(2026, 5, 4), title = "invoice $id", amount = Money.of(amount, Currency.pln()), transactionSide = TransactionSide.DEBIT,
        transactionStatus = TransactionStatus.SUBMITTED, transactionCategory = TransactionCategory.TRANSFER, amountPln = Money.of(amount, Currency.pln()),
        permittedOperations = PermittedOperations(if (payable) listOf(ActionType.MAKE) else emptyList()),
        transactionOperationType = TransactionOperationType.TRANSFER_OUT, idProduct = "p1", emailNotification = false,
        remitter = TransactionParticipant(accountNumber = AccountNumber("PL", "61109010140000071219812874")), recipient = TransactionParticipant(name = "Shop $id"),
    )

    /**
     * The list total is zero and the count is the number of payments. The lifecycle is marked
     * stacked only after the presenter exists, and leaveTheStack unstacks it.
     */
    private fun presenter(vararg list: TransferWaiting) =
        BasketPresenter(BasketMapper.mapBasket(WaitingTransfersListResponse(list.toList(), Money.of("0.00", Currency.pln()), list.size)), lifecycle, false)
            .also { lifecycle.setStacked(true) }

    /**
     * Returns the first value, starting with the current one, that meets done. After three seconds
     * without one it returns whatever is current, so the following assertion reports the actual
     * value instead of timing out.
     */
    private fun <T> StateHolder<T>.settle(done: (T) -> Boolean): T = runBlocking { withTimeoutOrNull(3_000) { flow.onStart { emit(current) }.first(done) } } ?: current

    private val texts = Translations.PaymentsBasketTranslations.basket.transfersList

    @Test
    fun selectAllTicksEveryPayablePaymentAndTheSummaryCountsAndTotalsThem() {
        // Two payable payments, 10.00 and 5.00, and two that are not; of the latter, t3 is zero.
        val presenter = presenter(waiting("t1", "10.00", true), waiting("t2", "5.00", true), waiting("t3", "0.00", false), waiting("t4", "7.00", false))
        val picker = presenter.summaryLayout.basketPaymentsPicker
        val summary = picker.summary.current as BasketLayout.BasketSummary
        val twoSelected = texts.getSummaryCaptionSelectedTransfers(2).text

        // the box's collectors start on a background scope (and the box is rebuilt once the items report), so a tap
        // can go unheard: tap until every payable payment is ticked, when the box turns into "unselect all"
        fun ticked(box: Any?) = (box as ToggleItem).text.current.text == texts.unselectAllTransfers.text
        runBlocking { withTimeoutOrNull(5_000) {
            while (!ticked(picker.selectAll.current)) {
                (picker.selectAll.current as ToggleItem).toggle()
                withTimeoutOrNull(200) { picker.selectAll.flow.first(::ticked) }
            }
        } }

        assertTrue(ticked(picker.selectAll.current))
        // collectState lists only t1 and t2, the payments select-all ticked.
        assertEquals(listOf("t1", "t2"), runBlocking { presenter.collectState() }.map { it.model.id })
        assertEquals(twoSelected, (summary.caption.settle { (it as RichText).text == twoSelected } as RichText).text)
        // the debits' total: nothing less the selected amounts
        val total = MoneyOptionsMapper.toLabel(Money.of("-15.00", Currency.pln())).text
        // The selected 10.00 and 5.00 give -15.00, formatted with MoneyOptionsMapper so the text
        // can be compared exactly.
        assertEquals(total, (summary.totalAmount.settle { (it as RichText).text == total } as RichText).text)
    }

    @Test
    fun aZeroPaymentRaisesTheWarningUntilItIsRemoved() {
        val presenter = presenter(waiting("t1", "10.00", true), waiting("t2", "0.00", true))
        val warning = presenter.summaryLayout.newTransferButton
        // t2 is payable yet zero, so the button is expected to appear with the authorize label.
        assertEquals(Translations.PaymentsBasketTranslations.basket.summary.authorizeLabel.text, ((warning.settle { it != null }) as TextAction).text.text)

        presenter.removePayment("t2")
        // Removing the zero payment leaves the button null; settle waits for that.
        assertNull(warning.settle { it == null })
    }
}
