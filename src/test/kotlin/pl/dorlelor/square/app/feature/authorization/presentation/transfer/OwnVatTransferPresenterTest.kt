/*
 * Checks both ways of finishing an own VAT transfer summary. The repository records each
 * OwnVatTransferRequest and reports a completed confirmation. The operation records what was
 * authorized, and the results object records each completed result. press drives one destination
 * button through createSummary and runs the authorization it returns. Button 0 sends the transfer
 * now as a MakeTransfer, and button 1 saves it as waiting under SaveTransfer. JUnit makes a new
 * instance for each test, so sent, results and the presenter start fresh each time.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.OwnVatTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.OwnVatTransferRepository2
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.ValueSupplier

/** Own VAT transfer summary: confirming sends the transfer from the VAT account as an authorized transfer; saving it for later sends it as waiting. */
class OwnVatTransferPresenterTest {

    /**
     * Holds every request the presenter submits. press expects exactly one.
     */
    private val sent = mutableListOf<OwnVatTransferRequest>()
    private val repository = object : OwnVatTransferRepository2 by stub() {
        // Records the request and returns CompletedResult(null), which the result mapper then
        // turns into the one completed result press checks.
        override suspend fun submitOwnVatTransfer(request: OwnVatTransferRequest) = ConfirmationResult.CompletedResult(null).also { sent += request }
    }
    /**
     * Lets every authorization through and lists its FeatureAction in authorized.
     */
    private val operation = PassThroughOperation()
    /**
     * Source of the presenter's result mapper and the list of completed results.
     */
    private val results = RecordingResults()

    /**
     * Builds PLN money from a decimal string.
     */
    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")
    /**
     * A product named "Konto " plus its id, with 5000 PLN available.
     */
    private fun product(id: String, number: String) = BaseProduct(id, "Konto $id", accountNumber = AccountNumber("PL", number), availableBalance = pln("5000"))
    /**
     * A ROR_VAT account with the given number and 900 PLN balance.
     */
    private fun related(number: String) = AccountBase(name = "Rachunek VAT", givenName = null, type = Account.Type.ROR_VAT, isBlocked = false,
        balance = pln("900"), availableBalance = pln("900"), accountNumber = AccountNumber("PL", number), cards = null)

    /**
     * The source product vat-1 and the destination vat-2 each come with a related VAT account of
     * the same number. The amount 230, the NIP identifier and 4 May 2026 are what the requests
     * must carry.
     */
    private val summary = OwnVatTransferSummary(
        product("vat-1", "27109010140000071219812875"), related("27109010140000071219812875"),
        product("vat-2", "83109010140000071219812876"), related("83109010140000071219812876"),
        pln("230"), "FV 12/2026", NationalIdentifierType.NIP, "5260250274", LocalDate(2026, 5, 4), null, true, TransferInfo(), null, false,
    )
    // as AppComponent.ownVatTransferSummaryPresentation builds it
    private val presenter: OwnVatTransferSummaryPresentation =
        OwnVatTransferPresenter(summary, ValueSupplier { results.mapper() }, operation, repository)

    /** Presses the summary's button [index] and runs the authorization it leads to; returns the request sent. */
    private fun press(index: Int): OwnVatTransferRequest {
        // Throws if the state has no button at index, or if that entry is not a Button.
        val button = presenter.getState().destinationButtons[index] as Button
        // The cast fails if the button's action does not lead to an authorization result.
        val action = presenter.createSummary(button.action) as SummaryAction.ShowAuthorizationResult
        runBlocking { action.authorizationResult.runSuspending() }
        // Each test presses once, so exactly one completed result means the confirmation went
        // through the mapper.
        assertEquals(1, results.completed.size)
        // Fails unless the repository was called exactly once.
        return sent.single()
    }

    @Test
    fun confirmingSendsTheTransferNow() {
        // Index 0 is the send-now button.
        val request = press(0)
        // The source and destination go into the request unchanged; they are compared by equality.
        // isWaiting is false on this path.
        assertEquals(listOf(summary.sourceProduct, summary.destination, pln("230"), LocalDate(2026, 5, 4), false),
            with(request) { listOf(sourceProduct, targetProduct, amount, paymentDate, isWaiting) })
        // The tax identifier and its type are taken from the summary, and the e-mail notification
        // flag is false.
        assertEquals(listOf(NationalIdentifierType.NIP, "5260250274", false), with(request) { listOf(taxIdentifierType, taxIdentifier, sendNotificationToEmail) })
        // MakeTransfer carries the very request that was sent, so the authorized action and the
        // submitted transfer are the same.
        assertEquals(listOf(FeatureAction.MakeTransfer(TransferType.VAT_OWN_TRANSFER, request)), operation.authorized)
    }

    @Test
    fun savingForLaterSendsItAsWaiting() {
        // Index 1 is the save-for-later button. It sends the same kind of request with isWaiting
        // set to true.
        assertEquals(true, press(1).isWaiting)
        // Saving is authorized as SaveTransfer, which carries only the transfer type and not the
        // request.
        assertEquals(listOf(FeatureAction.SaveTransfer(TransferType.VAT_OWN_TRANSFER)), operation.authorized)
    }
}
