/*
 * Builds a SummaryPresenter from an entry with two recipients, an authorization operation that
 * passes everything through and records what it authorizes, and an API that records each
 * sendTransfer. The test checks the title and the six rows. It then turns the single destination
 * button's action into a ShowAuthorizationResult whose task sends the request only when it is run.
 * Running it sends one request with each recipient at the full amount and records one Send action
 * for that request. A Draft action gives Close.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.summary

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSendTransferRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.ListRowInitialsModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.lib.translations.Translations

/** BLIK transfer request summary: the request's rows (account, amount, title, count, one per recipient); confirm sends it authorized as a request; anything else closes. */
class SummaryPresenterTest {

    private val sent = mutableListOf<BlikSendTransferRequest>()
    /**
     * Only sendTransfer is overridden. It records the request and returns CompletedResult with no
     * data, so the task finishes as completed.
     */
    private val repository = object : BlikApiService by stub() {
        override suspend fun sendTransfer(request: BlikSendTransferRequest): ConfirmationResult {
            sent += request
            return ConfirmationResult.CompletedResult(data = null)
        }
    }
    /**
     * Its authorized list is compared at the end with the one Send action expected.
     */
    private val useCase = PassThroughOperation()
    private val results = RecordingResults()

    @Before
    fun joinAsTheContainerDoes() {
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
    }

    /**
     * Both sources report isAllowed as true.
     */
    private fun source(recipient: PhoneRecipient) = object : TransferRequestSource {
        override fun getPhone() = recipient
        override fun isAllowed() = true
    }

    @Test
    fun sentRequestGivesTheRowsAndConfirmSendsIt() {
        // The same 40.00 PLN is used as the account's balance and as the requested amount.
        val amount = Money.ofStrings("40.00", "PLN")
        val account = BaseProduct("1", "Konto osobiste", accountNumber = AccountNumber("PL", "61109000140000000010012345"), availableBalance = amount)
        val anna = PhoneRecipient(name = "Anna Nowak", phoneNumberPlain = "500600700")
        // The second recipient has no name, so its row is expected to be titled with its formatted
        // number.
        val unnamed = PhoneRecipient(phoneNumberPlain = "500600701")
        val entry = BlikTransferRequestSummary("Pizza", amount, account, BlikTransferRequestSummary.TransferMode.TransferRequestMode(listOf(source(anna), source(unnamed))))
        // as AppComponent.createBlikTransferSummary builds it
        val presenter = SummaryPresenter(entry, useCase, repository) { results.mapper() }

        val state = presenter.getState()
        assertEquals(Translations.BlikTranslations.transferRequest.summary.title.text, state.screenTitle.text)
        val rows = state.summary.items
        // The six rows are account, amount, title, count and one row per recipient, in that order.
        assertEquals(6, rows.size)
        assertEquals(MoneyOptionsMapper.toLabel(amount).text, (rows[1] as MultiTitleRow).subtitle?.text)
        assertEquals("Pizza", (rows[2] as MultiTitleRow).subtitle?.text)
        // drop(4) skips the account, amount, title and count rows, leaving the two recipient rows.
        val recipients = rows.drop(4).map { (it as ListRowInitialsModel).item as MultiTextItem }
        assertEquals(listOf("Anna Nowak", unnamed.formattedNumber), recipients.map { it.title?.text })

        val confirm = state.destinationButtons.single() as Button
        // The confirm button's action is passed back into createSummary, which turns it into the
        // authorization step.
        val action = presenter.createSummary(confirm.action as SummaryActionBase) as SummaryAction.ShowAuthorizationResult
        // nothing goes out until the task runs
        assertEquals(0, sent.size)
        // Running the task sends the request and authorizes it.
        runBlocking { action.authorizationResult.runSuspending() }
        assertEquals(listOf("Pizza"), sent.map { it.title })
        // Each of the two receivers carries the whole 40.00, not a share of it.
        assertEquals(listOf(amount, amount), sent.single().receivers.map { it.amount })
        // The authorized action must equal Send wrapping the exact request that was sent.
        assertEquals(listOf<FeatureAction>(FeatureAction.BlikAction.TransferRequestAction.Send(sent.single())), useCase.authorized)

        // Draft maps to the Close object itself, checked by identity.
        assertSame(SummaryAction.Close, presenter.createSummary(SummaryActionBase.Draft))
    }
}
