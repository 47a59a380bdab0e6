/*
 * Drives RecipientTransferValidator with stub parts to see when a foreign transfer is refused in
 * favour of another transfer form. Each Form builds the pickers and a TransferInfoViewModel whose
 * use case always gives one recipient type. It also builds an amount field and a dialog cell, and
 * wires them all into the validator. submit runs validate, and offered reads the entry model the
 * validator put in the dialog cell. All parts share one lifecycle, whose scope runs on the
 * unconfined dispatcher and is cancelled after each test.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferTransmittableData
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferAction.TransferDialogAction.TransferFormDialogAction
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations

/** Foreign transfer's recipient check: a recipient the bank knows as own or inner, or an unknown one paid in PLN from a Polish PLN account, asks for the matching transfer form. */
class RecipientTransferValidatorTest {

    /**
     * Unconfined starts launched coroutines at once on the calling thread, so the view models'
     * collectors react within the same call, with no test dispatcher to advance.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Every registrant gets this same scope, so cancelling it in leave stops all collectors one
     * test started; JUnit makes a new instance per test, so no scope outlives its test.
     */
    private val onStack = ChangeNotifier { it(scope) }
    @After fun leave() = scope.cancel()

    private val account = AccountNumber("PL", "61109010140000071219812874")
    /**
     * The only account to pay from: a Polish number with a PLN balance, the source for which an
     * unknown recipient in PLN is refused.
     */
    private val product = BaseProduct("p1", "Konto", accountNumber = account, availableBalance = Money.ofStrings("900.00", "PLN"))
    private val recipientAccount = AccountNumber("PL", "27109010140000071219812875")

    private inner class Form(recipientType: RecipientInfo.Type) {
        val currency = CurrencyPicker(listOf(Currency.pln, Currency.EUR), Currency.pln, Tag.of("amount.picker"))
        val products = createProductPicker(onStack, parentTestTag = Tag.of("from"), initialItems = listOf(product), initialValue = product)
        // the bank's answer about the recipient's account
        val info = TransferInfoViewModel(onStack, object : ParamSuspendUseCase<TransferDetails, TransferInfo> {
            // The stub ignores the transfer details, so the bank's answer depends only on the type
            // Form was given.
            override suspend fun execute(params: TransferDetails) = TransferInfo(recipientType = recipientType)
        }, Transfer.Type.FOREIGN_TRANSFER, flowOf(Transfer.Mode.SWIFT), products.selection().flow().map { it as BaseProduct? }, flowOf(recipientAccount),
            date = flowOf(DatePickerModel.Selection.SingleSelection(LocalDate(2026, 5, 6))), amount = flowOf(Amount.parse("150")), currency = flowOf(Currency.pln))
        // The validator's refusal message lands in this field's domainError, which the OWN test
        // reads back.
        val amountField = FormFieldValidator(FormBridge(TextInputFactory.createDefaulted()), AmountRangeValidator(), onStack)
        // the dialog cell the transfer screen observes (a one-slot event holder, as ForeignTransferForm's formStatus)
        val dialog = FlowFactory.createIndexedState<Any?>()
        // the typed transfer as TransferFormViewModel hands it on
        val typed = ValidationStateSource { flowOf(TransferTransmittableData("Jan Nowak", recipientAccount, Amount.parse("150"), "Czynsz")) }
        // as ForeignTransferForm builds it
        val validator = RecipientTransferValidator(
            currencySelectionFlow = currency, articleState = info, recipientFlow = products, actionFlow = dialog,
            transferVisibilityStateFlow = typed, parentLifecycle = onStack, amountFlowProvider = amountField,
        )

        // The info view model and the validator both read this picker's selection, so the pick
        // reaches both of them.
        init { products.uiModel.picked(product) } // the customer's pick of the account to pay from

        fun submit() = runBlocking { validator.validate() }
        // Null while the dialog cell holds nothing, otherwise the entry model inside the
        // TransferFormDialogAction the validator set.
        fun offered() = (dialog.current as TransferFormDialogAction?)?.form
    }

    @Test
    fun anOwnRecipientIsRefusedWithTheOwnTransferOffered() {
        val form = Form(RecipientInfo.Type.OWN)
        // With an own account as the recipient, validation fails and the own-transfer form is
        // offered, with the picked account as its source and the typed 150.
        assertFalse(form.submit().isValid)
        val offered = form.offered() as OwnTransferEntryModel
        assertEquals(account, offered.preSelectedSource)
        assertEquals(Amount.parse("150"), offered.transferAmount)
        assertEquals(Translations.TransferTranslations.transfers().form().transferTypeChangeRequired().text,
            (form.amountField.bridge.uiModel.domainError.current as RichText).text)
    }

    @Test
    fun anUnknownRecipientIsRefusedOnlyForAPlnTransferFromAPolishPlnAccount() {
        val form = Form(RecipientInfo.Type.UNKNOWN)
        // while the form is edited nothing is offered
        assertNull(form.offered())
        // For an unknown recipient only submit offers the domestic form, with the recipient
        // account as its destination.
        assertFalse(form.submit().isValid)
        assertEquals(recipientAccount, (form.offered() as DomesticTransferEntryModel).preSelectedDestination)

        // With EUR picked, the same unknown recipient passes, and so does a FOREIGN recipient paid
        // in PLN.
        form.currency.updatePick(Currency.EUR)
        assertTrue(form.submit().isValid)
        assertTrue(Form(RecipientInfo.Type.FOREIGN).submit().isValid)
    }

    @Test
    fun anInnerRecipientIsOfferedTheDomesticFormAsSoonAsTheBankNamesIt() {
        val form = Form(RecipientInfo.Type.INNER)
        // There is no submit here: the offer follows the bank's answer alone, so the test waits on
        // the dialog flow for up to 2000 ms. On a timeout the result is null and the cast below
        // fails the test.
        val offered = runBlocking { withTimeoutOrNull(2000) { form.dialog.flow.first { it != null } } }
        assertEquals(account, ((offered as TransferFormDialogAction).form as DomesticTransferEntryModel).preSelectedSource)
    }
}
