/*
 * Builds a foreign transfer form and checks its fields' validation results and the dialog it
 * raises. The form gets data with one country and one currency, a draft with account, amount, name
 * and title, a fixed clock and a stubbed transfer-info use case. The lifecycle's stack, visible
 * and state-alive sources all return one ScopeHolder. That holder is activated right after the
 * form is built and deactivated after each test, so the form's collectors run on an Unconfined
 * scope that ignores their exceptions. The info stub reads a mutable recipient type, so a test can
 * change the bank's answer before the form asks for it.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.form

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferFormData
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferAction.TransferDialogAction.TransferFormDialogAction
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.lib.DateTimeProvider

/** Foreign transfer form (as ForeignTransferForm2 builds it): a draft handed on from the domestic form fills the recipient's name and the title, and the recipient's bank details typed in are checked (BIC length, the address required, the bank name optional). */
class ForeignTransferFormTest {
    // the screen on the stack and shown, its collectors started at once
    private val onStack = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }))
    /**
     * Delegates everything else to a fresh Lifecycle and points the three scope sources at the one
     * holder.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@ForeignTransferFormTest.onStack
        override val onVisible get() = this@ForeignTransferFormTest.onStack
        override val isStateAliveFlow get() = onStack
    }
    /**
     * Deactivating the holder after each test stops what the form launched on it.
     */
    @After fun leave() = onStack.setActive(false)

    /**
     * The same instance is the form's only country and the one picked later, so the validated
     * value compares equal to it.
     */
    private val germany = CountriesModel.Country("DE", "Niemcy", 0, 0, 22, 276, false, true, true)
    // the transfer info API, and the bank's answer about the recipient's account
    private var recipientType = RecipientInfo.Type.UNKNOWN
    /**
     * Answers only the recipient type; every other TransferInfo field keeps its default.
     */
    private val infos = object : ParamSuspendUseCase<TransferDetails, TransferInfo> { override suspend fun execute(params: TransferDetails) = TransferInfo(recipientType = recipientType) }
    /**
     * A fixed instant and date keep the form's date-dependent behaviour repeatable.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    /**
     * Form data: an empty first list, Germany as the only country, the user's name, EUR as the
     * only currency and defined recipients with no permitted operations. The holder is activated
     * only after construction.
     */
    private val form = ForeignTransferForm(
        ForeignTransferFormData(emptyList<Any>(), listOf(germany), null, "Anna Nowak", listOf(Currency("EUR")),
            DefinedRecipientsDetails(emptyList(), permittedOperations = PermittedOperations.empty)),
        ForeignTransferDraft(AccountNumber("DE", "89370400440532013000"), Money.ofStrings("150.00", "EUR"), "Hans Mueller", "Miete", null),
        clock, infos, lifecycle, Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true),
    ).also { onStack.setActive(true) }
    /**
     * The cast makes an invalid result fail the test with a ClassCastException instead of
     * comparing a value.
     */
    private fun valid(result: ValidationResult<*>) = (result as ValidationResult.Valid).value

    @Test
    fun aDraftFillsTheRecipientAndTheBankDetailsTypedAreChecked() = runBlocking {
        // Name and title come straight from the draft, with nothing typed.
        assertEquals("Hans Mueller", valid(form.nameField.validate()))
        assertEquals("Miete", valid(form.titleField.validate()))
        // Picks Germany, the form's one country, so the country state validates to it.
        form.countryList.updatePick(germany, true)
        assertEquals(germany, valid(form.countryListState.validate()))

        form.bicField.setText("COBADEFFXXX")
        form.addressField.setText("Kaiserplatz 1, Frankfurt")
        // The bank name was never typed and still validates, to an empty string, so it is
        // optional; BIC and address pass with what was typed.
        assertEquals(listOf("COBADEFFXXX", "Kaiserplatz 1, Frankfurt", ""),
            listOf(form.bicField, form.addressField, form.bankNameField).map { valid(it.validate()) })
    }

    @Test
    fun aShortBicAndAnEmptyAddressAreRefusedOnTheirFields() = runBlocking {
        // Four characters are too short for the BIC; the address is left untouched and so stays
        // empty.
        form.bicField.setText("COBA")
        assertEquals(listOf(false, false), listOf(form.bicField, form.addressField).map { it.validate().isValid })
        // Besides the false results, each field's UI model must carry a domain error to show.
        listOf(form.bicField, form.addressField).forEach { assertNotNull(it.bridge.uiModel.domainError.current) }
    }

    @Test
    fun aRecipientTheBankKnowsAsInnerOffersTheDomesticTransferForTheKeptPreselections() = runBlocking {
        // Set before the account is picked, so the info request that follows the pick sees INNER.
        recipientType = RecipientInfo.Type.INNER
        // the account to pay from, preselected as the product binder does it (no pick of the user's), as are the fee
        // account (none here) and the draft's currency
        val account = BaseProduct("p1", "Konto walutowe", accountNumber = AccountNumber("PL", "61109010140000071219812874"),
            availableBalance = Money.ofStrings("900.00", "EUR"))
        // The product is made the only item and then picked, after which the form is expected to
        // ask for transfer info.
        form.countryPicker.setItems(listOf(account))
        form.countryPicker.updatePick(account)

        // Polls every 10 ms for up to 5 seconds, because the dialog arrives asynchronously; on
        // timeout the result is null and the check below fails.
        val offered = withTimeoutOrNull(5_000) {
            while (form.formStatus.current == null) delay(10)
            form.formStatus.current
        }
        // The status must be a TransferFormDialogAction, the question that offers the domestic
        // transfer.
        assertTrue("the switch-transfer question is asked, got $offered", offered is TransferFormDialogAction)
    }
}
