/*
 * Checks TaxTransferEditFactory.buildForm on TaxTransferForms built for a waiting tax transfer.
 * The edit form's sender name and amount come from the transfer. The identifier picker on the edit
 * form changes the tax form's picker. Selecting a form type in the forms' type picker shows its
 * description in the edit form's form-type row. The forms get a transfer-info use case that
 * returns an empty TransferInfo and a clock fixed on the transfer's date, so nothing depends on
 * the network or the real time. The screen is shown once the edit form is built and closed after
 * the test.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ShownScreen
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransactionSide
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketForm
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.lib.DateTimeProvider

/** Payment basket's tax transfer edit (the forms and the edit form as TaxBasketEditPresentation builds them): the waiting transfer fills the fields, the identifier picker the screen shows is the identifier form's, and the form-type row shows the type picked in its sheet. */
class TaxTransferEditFactoryTest {
    /**
     * Supplies the lifecycle for the forms; leave closes it after each test.
     */
    private val screen = ShownScreen()
    @After fun leave() = screen.close()

    /**
     * The form type the basket offers; its description is what the form-type row should show.
     */
    private val pit = TaxFormTypesModel.Item("PIT-37", "PIT-37 zeznanie roczne", isVatIndicator = false, isIrp = false)
    /**
     * The tax info gives the PIT-37 form, the NIP identifier type and the identifier value the
     * form starts with.
     */
    private val payment = TransferWaiting(id = "7", date = LocalDate(2026, 5, 4), amount = Money.ofStrings("1520.00", "PLN"), transactionSide = TransactionSide.DEBIT,
        transactionStatus = TransactionStatus.SUBMITTED, transactionCategory = TransactionCategory.TAX_TRANSFER, amountPln = Money.ofStrings("1520.00", "PLN"),
        transactionOperationType = TransactionOperationType.TRANSFER_OUT, idProduct = "p1", remitter = TransactionParticipant(name = "Anna Nowak"),
        recipient = TransactionParticipant(name = "Urząd Skarbowy Warszawa-Mokotów"), emailNotification = false,
        usInfo = TransferTaxInfo(null, "PIT-37", NationalIdentifierType.NIP, "5260250274", "Anna Nowak", null, "2025", null, null, isIrp = false))
    /**
     * basket.formTypes, used later to fill the type picker, holds just the PIT-37 item; there are
     * no defined recipients.
     */
    private val basket = PaymentBasketForm(payment, null, listOf(pit), emptyList(), null, DefinedRecipientsDetails(emptyList(), permittedOperations = PermittedOperations.empty), "Anna Nowak")
    // the transfer info API and the device's clock
    private val infos = object : ParamSuspendUseCase<TransferDetails, TransferInfo> { override suspend fun execute(params: TransferDetails) = TransferInfo() }
    /**
     * Fixed on the transfer's own date, both as an instant and as a date.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    /**
     * An individual, default context.
     */
    private val forms = TaxTransferForms(basket, infos, screen.lifecycle, clock, Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true), true)
    /**
     * show() runs only after the edit form is built.
     */
    private val edit = TaxTransferEditFactory.buildForm(forms, basket).also { screen.show() }

    @Test
    fun theWaitingTransferFillsTheFieldsAndThePickersShowWhatIsPicked() {
        // The amount field reads 1520.00, the transfer's amount.
        assertEquals(listOf("Anna Nowak", "1520.00"), listOf(edit.senderName, edit.transferAmount.input).map { it.value.current.segmentedText.text })
        // The tax form's picker starts on the identifier type from the tax info.
        assertEquals(NationalIdentifierType.NIP, forms.taxForm.picker.name)
        edit.emitterIdentifierPicker.picked(NationalIdentifierType.PESEL)
        // A pick made through the edit form reaches the forms' tax form picker.
        assertEquals(NationalIdentifierType.PESEL, forms.taxForm.picker.name)

        // The picker gets the basket's form types, then PIT-37 is selected. The row shows the
        // item's description, not its code.
        forms.taxTypePicker.setItems(basket.formTypes)
        forms.taxTypePicker.select(pit, true)
        assertEquals("PIT-37 zeznanie roczne", edit.formTypePicker.valueText.current?.text)
    }
}
