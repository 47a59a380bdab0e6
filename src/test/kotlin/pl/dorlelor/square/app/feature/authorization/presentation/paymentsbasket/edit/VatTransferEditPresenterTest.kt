/*
 * Checks that saving a VAT transfer edit from the payments basket ends in one authorized edit
 * request with the expected URL and JSON body. The presenter gets a real WaitingTransferRepository
 * and ApiClient2, but the client's NetworkApi records each request and answers at once with a
 * fixed success. Control runs from the state's only destination button, through createSummary, to
 * the authorization that runSuspending executes. Inside it, the operation records the authorized
 * FeatureAction and the repository sends the request through the client. The Main dispatcher is
 * switched to Unconfined for the whole class and reset afterwards.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.domain.BaseProduct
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
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat.VatTransferEditSummary
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferSummary
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Basket VAT transfer edit: saving the summary sends the edited VAT part, title and amount of that waiting transfer as an authorized edit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VatTransferEditPresenterTest {
    /**
     * Builds PLN money from a decimal string; pln("230") shows up in the request body as "230.00",
     * written with two decimals.
     */
    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")

    @Test
    fun savingSendsTheEditedVatTransfer() {
        // The customer's own product. It goes into the summary's common part and does not appear
        // in the expected body.
        val product = BaseProduct("p1", "Konto firmowe", accountNumber = AccountNumber("PL", "61109010140000071219812874"), availableBalance = pln("5000"))
        // The VAT account is the summary's related source product and is also passed into the
        // common summary below.
        val vatAccount = AccountBase(name = "Rachunek VAT", givenName = null, type = Account.Type.ROR_VAT, isBlocked = false,
            balance = pln("900"), availableBalance = pln("900"), accountNumber = AccountNumber("PL", "47109010140000071219812874"), cards = null)
        // "w1" is the waiting transfer's id and becomes the last segment of the request URL. The
        // body's vat amount 230, invoice number, NIP identifier, recipient account 27…875, title
        // "Zapłata" and amount 1230 all come from this summary.
        val summary = VatTransferEditSummary("w1", true, VatTransferSummary(
            sourceRelatedProduct = vatAccount, settlementType = Transfer.Mode.ELIXIR, selectedDate = LocalDate(2026, 5, 6),
            canBeSavedForLatter = false, vatAmount = pln("230"), invoiceNumber = "FV/7/2026",
            invoiceIssuerIdentifierType = NationalIdentifierType.NIP, invoiceIssuerIdentifier = "5260250274", ownerName = "Anna Nowak",
            commonSummary = TransferSummary(false, pln("1230"), null, null, null, TransferInfo(), vatAccount, product, null,
                AccountNumber("PL", "27109010140000071219812875"), "Hurtownia", null, "Zapłata"),
        ))
        // the bank's API: records the request and answers that the transfer is saved
        val sent = mutableListOf<Request>()
        // All other NetworkApi members come from stub(). The request is recorded and answered
        // before Cancellable.NO_OP is returned, so it is already in sent when runSuspending
        // returns.
        val network = object : NetworkApi by stub() { override fun request(request: Request, callback: Callback2<Response>) = Cancellable.NO_OP.also {
            sent += request
            // HTTP 200 with no permitted operations, required action SCREEN_SUCCESS_DEFAULT and an
            // amount of 1230.00 PLN.
            callback.onSuccess(Response(200, emptyMap(), """{"permitted_operations":[],"required_action":"SCREEN_SUCCESS_DEFAULT","amount":{"amount":"1230.00","currency":"PLN"}}"""))
        } }
        // Only the platform and the rooted check are overridden; all other members come from
        // stub().
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        val client = ApiClient2(AppConfiguration2.create { it.appVersion = "3.7.1"; it.apiUrl = "https://api.local/"; it.apiSalt = "s"; it.clientHash = "h" }, device, network) { emptyList() }
        // Records the FeatureAction of each authorization it lets through, in
        // operation.authorized.
        val operation = PassThroughOperation()
        // Supplies the result mapper the presenter asks for and collects each completed result.
        val results = RecordingResults()
        // as AppComponent.createPaymentsEdit builds it
        val presenter = VatTransferEditPresenter(summary, { results.mapper() }, operation, WaitingTransferRepository(client))

        // single() fails unless the state offers exactly one destination button. The cast is
        // needed to read the button's action.
        val button = presenter.getState().destinationButtons.single() as Button
        // The cast throws if createSummary takes any path other than showing an authorization
        // result.
        val action = presenter.createSummary(button.action) as SummaryAction.ShowAuthorizationResult
        // With Main on Unconfined and a network stub that answers synchronously, the whole save
        // finishes inside this runBlocking.
        runBlocking { action.authorizationResult.runSuspending() }

        // Exactly one authorization, an edit of a VAT_TRANSFER, and no other actions.
        assertEquals(listOf(FeatureAction.EditTransfer(TransferType.VAT_TRANSFER)), operation.authorized)
        // single() fails if the save sent no request or more than one.
        val request = sent.single()
        assertEquals("https://api.local/v004/Transfers/editWaiting/id/w1", request.url)
        // The body nests every field under "vat". Money is written as an amount-and-currency
        // object, and the identifier type uses its enum name.
        assertEquals("""{"vat":{"vat_amount":{"amount":"230.00","currency":"PLN"},"invoice_number":"FV/7/2026","identificator_type":"NIP",""" +
            """"identificator":"5260250274","recipient_account_number":{"country_code":"PL","account_number":"27109010140000071219812875"},""" +
            """"title":"Zapłata","amount":{"amount":"1230.00","currency":"PLN"},"send_notification_to_email":true}}""", request.body)
        // The stubbed response was mapped into exactly one completed result.
        assertEquals(1, results.completed.size)
    }

    companion object {
        /**
         * Sets Dispatchers.Unconfined as Main before any test in the class, so coroutines the
         * presenter starts on Main run in place.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        /**
         * Puts Main back after all tests, so the replacement does not leak into other test
         * classes.
         */
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
