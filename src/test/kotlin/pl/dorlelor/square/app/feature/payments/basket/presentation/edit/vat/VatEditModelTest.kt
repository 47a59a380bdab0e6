/*
 * Checks that VatEditModel, given a basket summary built from a waiting VAT transfer decoded from
 * server-shaped JSON, fills its amount, VAT amount, invoice, description, identifier-type picker
 * and notification switch from that transfer. It then expects the model to ask for transfer info
 * for today's date. The quote use case is a fake that records each TransferDetails and returns an
 * empty TransferInfo. One scope holder on an unconfined dispatcher serves both lifecycle scopes,
 * so activating it starts the model's collectors, and the @After method deactivates it again.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketSummary
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.serialization.SerializationConfig

/** VAT basket edit: the fields start from the waiting VAT transfer, and the time and cost are asked for today's transfer to its recipient. */
class VatEditModelTest {

    /**
     * Dispatchers.Unconfined runs a launched coroutine in the caller's thread until its first
     * suspension, so the model's work starts inside setActive rather than on another thread.
     */
    private val scopes = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Everything is delegated to Lifecycle.create() except onStack and onVisible, which both
     * return the same holder, so one setActive call opens or closes both.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = scopes
        override val onVisible get() = scopes
    }
    /**
     * Deactivates the shared holder after each test, so collectors started by the model do not
     * outlive it.
     */
    @After fun leave() = scopes.setActive(false)

    /**
     * Fixed clock: getDate supplies the day the query date is asserted against, and getInstant
     * falls on that same day.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-06T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 6)
    }

    @Test
    fun theEditStartsFromTheWaitingVatTransfer() {
        // The product's id matches the payment's id_product, and its account number is expected as
        // the query source.
        val product = BaseProduct("p1", "Konto firmowe", accountNumber = AccountNumber("PL", "61109010140000071219812874"),
            availableBalance = Money.ofStrings("5000.00", "PLN"))
        // as the basket list receives it from the server
        val payment = SerializationConfig.responseJson.decodeFromString(TransferWaiting.serializer(), """{"id":"w1","date":"2026-05-04",
            "title":"Zapłata","amount":{"amount":"1230.00","currency":"PLN"},"amount_pln":{"amount":"1230.00","currency":"PLN"},
            "vat_amount":{"amount":"230.00","currency":"PLN"},"invoice_number":"FV/7/2026","invoice_issuer_identificator_type":"PESEL",
            "side":"DEBIT","status":"SUBMITTED","category":"VAT_TRANSFER","operation_type":"TRANSFER_OUT","id_product":"p1","email_notification":true,
            "recipient":{"name":"Hurtownia","nrb":{"country_code":"PL","account_number":"27109010140000071219812875"}}}""")
        // Every TransferDetails passed to the fake is appended here, but the assertions read the
        // query from the loaded state instead.
        val asked = mutableListOf<TransferDetails>()
        val quotes = object : ParamSuspendUseCase<TransferDetails, TransferInfo> {
            override suspend fun execute(params: TransferDetails) = TransferInfo().also { asked += params }
        }

        // as VatTransferEditor builds it
        val model = VatEditModel(PaymentBasketSummary(payment, product, null, null), quotes, lifecycle, clock)
        // Activated only after construction, so the model's collectors start here and the fields
        // below are read after that start.
        scopes.setActive(true)

        // The amount 1230.00 is shown with a space between thousands and a decimal comma, giving
        // "1 230,00".
        assertEquals("1 230,00", model.amountForm.bridge.currentText)
        assertEquals("230,00", model.vatAmountForm.bridge.currentText)
        // The title field takes invoice_number, and the description field takes the JSON title.
        assertEquals("FV/7/2026", model.titleForm.bridge.currentText)
        assertEquals("Zapłata", model.descriptionForm.bridge.currentText)
        // The invoice_issuer_identificator_type string "PESEL" comes through as the enum value.
        assertEquals(NationalIdentifierType.PESEL, model.nationalIdForm.picker.selectedValue)
        // email_notification true in the JSON gives a checked switch.
        assertTrue(model.formBridge.model.isChecked.current)

        // Waits up to 3000 ms for the first Loaded state. On timeout, loaded is null and the cast
        // on the next line fails the test.
        val loaded = runBlocking { withTimeoutOrNull(3000) { model.transferInfo.state.first { it is TransferInfoViewModel.State.Loaded } } }
        val query = (loaded as TransferInfoViewModel.State.Loaded).query
        assertEquals(product.accountNumber, query.source)
        // The destination is the recipient's nrb from the JSON, not the source product's account.
        assertEquals(AccountNumber("PL", "27109010140000071219812875"), query.destination)
        assertEquals(LocalDate(2026, 5, 6), query.date)
        // The query type follows the payment's VAT_TRANSFER category.
        assertEquals(Transfer.Type.VAT_TRANSFER, query.type)
        assertEquals(Transfer.Mode.ELIXIR, query.mode)
    }
}
