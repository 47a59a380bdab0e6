/*
 * Builds VatTransferForm from saved transfer data and checks its validators and bridges. The
 * lifecycle routes on-stack, visible and state-alive to one unconfined scope holder, which is
 * activated after the form is built and deactivated after each test. Valid results are read
 * through valid(), which casts to ValidationResult.Valid, so an invalid result fails with a cast
 * error rather than a value mismatch.
 */
package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.form

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferData
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.lib.DateTimeProvider

/** VAT transfer form (as VatFormModelFactory builds it): a transfer to a saved recipient fills the recipient, amount and invoice fields that then validate, and a VAT amount above the gross one is refused on its field. */
class VatTransferFormTest {
    // the screen on the stack and shown, its collectors started at once
    private val onStack = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }))
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@VatTransferFormTest.onStack
        override val onVisible get() = this@VatTransferFormTest.onStack
        // State-alive reads the same holder, so the form's state counts as alive exactly while
        // that scope is active.
        override val isStateAliveFlow get() = onStack
    }
    @After fun leave() = onStack.setActive(false)

    /**
     * A recipient with an address but an empty city and country; its iban is what the account
     * field must read back.
     */
    private val recipient = object : RecipientDetails {
        override val bank: Bank? = null
        override val address = "ul. Długa 1"
        override val accountName = "r1"
        override val name = "Hurtownia Jan Kowalski"
        override val city = ""
        override val country = ""
        override val iban = AccountNumber("PL", "61109010140000071219812874")
    }
    // the transfer info API
    private val infos = object : ParamSuspendUseCase<TransferDetails, TransferInfo> { override suspend fun execute(params: TransferDetails) = TransferInfo() }
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    /**
     * An individual's context, not a company's.
     */
    private val context = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)
    /**
     * The saved data gives an amount of 1230.00 and an invoice reference; the scope is activated
     * only after the form exists.
     */
    private val form = VatTransferForm(VatTransferData(transferModel = recipient, amount = Amount.parse("1230.00"), reference = "FV 12/2026"),
        infos, lifecycle, clock, context, false)
        .also { onStack.setActive(true) }
    private fun valid(result: ValidationResult<*>) = (result as ValidationResult.Valid).value?.toString()

    @Test
    fun aSavedRecipientsTransferFillsTheFieldsThatThenValidate() = runBlocking {
        // The account field validates to the iban's digits, without the country prefix.
        assertEquals("61109010140000071219812874", valid(form.recipientAccountFormBridgeValidator.validate()))
        assertEquals(Amount.parse("1230.00"), (form.amountValidator.validate() as ValidationResult.Valid).value)
        // The saved reference lands in the invoice number field.
        assertEquals("FV 12/2026", valid(form.invoiceNumberValidator.validate()))
        // The payment date validates to the clock's day, in LocalDate's ISO text.
        assertEquals(LocalDate(2026, 5, 4).toString(), valid(form.paymentDatePickerValidator.validate()))
    }

    @Test
    fun aSavedRecipientsTransferTitleFillsTheTitleNotTheIssuersIdentifier() {
        // A domestic saved recipient whose only title-like text is "Faktura 7/2026"; its account
        // and address match the recipient above.
        val saved = Recipient.Details(Recipient.Type.DOMESTIC, "Hurtownia Jan Kowalski", null, "ul. Długa 1",
            AccountNumber("PL", "61109010140000071219812874"), null, null, null, null, "Faktura 7/2026", null, false, null, "r1")
        val fromSaved = VatTransferForm(VatTransferData(recipient = saved), infos, lifecycle, clock, context, false)
        // That text fills the title, while the NIP field of the domestic identifier stays empty.
        assertEquals("Faktura 7/2026", fromSaved.titleValidator.bridge.currentText)
        assertEquals("", fromSaved.domesticIdentificationNumberPresenter.nip.bridge.currentText)
    }

    @Test
    fun aVatAmountAboveTheGrossAmountIsRefused() = runBlocking {
        // The VAT amount, typed with a decimal comma, is checked against the 1230.00 gross amount:
        // 230,00 is below it and passes, 1300,00 is above it and fails.
        form.vatAmountValidator.setText("230,00")
        assertEquals(true, form.grossVatValidator.validate().isValid)
        form.vatAmountValidator.setText("1300,00")
        assertEquals(false, form.grossVatValidator.validate().isValid)
        // The refusal also shows as a domain error on the VAT amount field itself.
        assertNotNull(form.vatAmountValidator.bridge.uiModel.domainError.current)
    }
}
