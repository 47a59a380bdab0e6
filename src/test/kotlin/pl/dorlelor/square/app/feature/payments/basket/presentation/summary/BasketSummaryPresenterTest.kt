/*
 * Checks BasketSummaryPresenter over two waiting transfers of 100.00 and 25.50, a fee forecast of
 * 3.00 and an optional basket identifier. The rows helper maps each MultiTitleRow caption to its
 * title, so the assertions look rows up by their translated caption. The repository fake records
 * each MakeWaitingTransferRequest and returns whatever `answer` produces, so a test can swap in a
 * throwing answer. RecordingResults collects what the authorization flow completes with. A request
 * is only sent when the task returned by createSummary(Proceed) runs.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.summary

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionSide
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.payments.basket.BasketIdentifierResponse
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket.PaymentBasketItem
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository2
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/** Payments basket summary: count, total and identifier rows, sending the chosen transfers as one basket. */
class BasketSummaryPresenterTest {

    private fun pln(value: String) = Money.of(value, Currency.pln())

    /**
     * Each item is a domestic debit transfer on product p1 from the same remitter account. Only
     * the id, which also feeds the title and recipient name, and the amount vary.
     */
    private fun payment(id: String, amount: String) = PaymentBasketItem(
        model = TransferWaiting(
            id = id, date = LocalDate(2026, 5, 4), amount = pln(amount), transactionSide = TransactionSide.DEBIT,
            transactionStatus = TransactionStatus.SUBMITTED, transactionCategory = TransactionCategory.TRANSFER,
            amountPln = pln(amount), transactionOperationType = TransactionOperationType.TRANSFER_OUT, idProduct = "p1",
            emailNotification = false,
        ),
        category = TransactionCategory.TRANSFER, title = "invoice $id", recipientName = "Shop $id", transferAmount = pln(amount),
        remitterNrb = AccountNumber("PL", "61109010140000071219812874"), transferType = Transfer.Type.TRANSFER,
        transferMode = Transfer.Mode.ELIXIR,
    )

    /**
     * The middle argument, 3.00, is the value the fee row is expected to show.
     */
    private val fees = PrognoseFeeAndTimeModel(emptyList(), pln("3.00"), emptyList())
    private val sent = mutableListOf<MakeWaitingTransferRequest>()
    /**
     * Default success answer. JUnit 4 creates a new instance for each test method, so replacing it
     * in one test does not affect the other.
     */
    private var answer: () -> ConfirmationResult = { ConfirmationResult.CompletedResult(data = "basket made") }

    /**
     * stub() supplies every other member of the repository; only createWaitingTransfer is
     * overridden, and it records the request before producing the answer.
     */
    private val repository = object : WaitingTransferRepository2 by stub() {
        override suspend fun createWaitingTransfer(request: MakeWaitingTransferRequest): ConfirmationResult {
            sent += request
            return answer()
        }
    }

    private val results = RecordingResults()
    /**
     * Read through a getter, so it always reflects what RecordingResults has collected so far.
     */
    private val completed get() = results.completed

    /**
     * The items are passed in the order t1 then t2, and that order is expected in the sent
     * request's transactionsId.
     */
    private fun presenter(identifier: BasketIdentifierResponse?) = BasketSummaryPresenter(
        listOf(payment("t1", "100.00"), payment("t2", "25.50")), fees, identifier, { results.mapper() }, PassThroughOperation(), repository,
    )

    /**
     * associate keeps the last title for a repeated caption, and a row without a caption is keyed
     * by null.
     */
    private fun BasketSummaryPresenter.rows() = getState().summary.items.filterIsInstance<MultiTitleRow>().associate { it.caption?.text to it.title.text }

    @Test
    fun summaryRowsAndSendingTheBasket() {
        val presenter = presenter(BasketIdentifierResponse(42))
        val texts = Translations.PaymentsBasketTranslations.summary
        val rows = presenter.rows()
        // The count row shows the number of items, here 2.
        assertEquals("2", rows[texts.countTitle().text])
        // The total is 100.00 + 25.50 = 125.50, formatted the same way as the money labels
        // elsewhere.
        assertEquals(MoneyOptionsMapper.toLabel(pln("125.50")).text, rows[texts.totalAmountTitle().text])
        assertEquals(MoneyOptionsMapper.toLabel(pln("3.00")).text, rows[texts.feeTitle().text])
        // An identifier of 42 is shown as the plain string "42".
        assertEquals("42", rows[texts.identifierTitle().text])

        val send = presenter.createSummary(SummaryActionBase.Proceed) as SummaryAction.ShowAuthorizationResult
        assertTrue(sent.isEmpty()) // sent only when the task runs
        runBlocking { send.authorizationResult.runSuspending() }
        // Exactly one request is sent, carrying both transfer ids in item order and the basket
        // identifier.
        assertEquals(listOf(MakeWaitingTransferRequest(transactionsId = listOf("t1", "t2"), basketIdentifier = 42)), sent)
        // The CompletedResult's data is what the flow completes with.
        assertEquals(listOf<Any?>("basket made"), completed)

        // Draft and Complete map to fixed singleton actions, checked by identity.
        assertSame(SummaryAction.Retry, presenter.createSummary(SummaryActionBase.Draft))
        assertSame(SummaryAction.Finish, presenter.createSummary(SummaryActionBase.Complete))
    }

    @Test
    fun withoutAnIdentifierNoRowAndNoneSentAndARefusalIsAResult() {
        val presenter = presenter(null)
        // Without an identifier, no row has the identifier caption as its key.
        assertTrue(Translations.PaymentsBasketTranslations.summary.identifierTitle().text !in presenter.rows())
        // A 422 refusal is thrown from the repository instead of returned.
        val error = ApiException(422, listOf(ErrorResponse(7)))
        answer = { throw error }
        runBlocking { (presenter.createSummary(SummaryActionBase.Proceed) as SummaryAction.ShowAuthorizationResult).authorizationResult.runSuspending() }
        // The request is still sent, with a null basketIdentifier.
        assertEquals(null, sent.single().basketIdentifier)
        // The thrown exception itself, the same instance, is recorded as the completed result
        // rather than escaping runSuspending.
        assertSame(error, completed.single())
    }
}
