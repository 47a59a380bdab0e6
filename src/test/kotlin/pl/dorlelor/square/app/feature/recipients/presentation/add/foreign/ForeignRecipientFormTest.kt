package pl.dorlelor.square.app.feature.recipients.presentation.add.foreign

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferBankInfo
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType

/** Foreign recipient form: the fields filled in give the recipient the form sends, its account looked up by its full number; the required ones, left empty or wrong, are refused on their field. */
class ForeignRecipientFormTest {
    // the screen shown and on the stack, its collectors started at once (unconfined); the account check's collector
    // fails while no account is typed (its bank info is undefined), which must not end the other collectors
    private val onStack = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }))
    private val onVisible = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@ForeignRecipientFormTest.onStack
        override val onVisible get() = this@ForeignRecipientFormTest.onVisible
    }
    @After fun leave() { onStack.setActive(false); onVisible.setActive(false) }

    private val germany = CountriesModel.Country("DE", "Niemcy", 0, 0, 22, 276, false, true, true)
    private val lookedUp = mutableListOf<String>()
    // the bank lookup of the API, by the account's text
    private val bankLookup = object : ParamSuspendUseCase<String, TransferBankInfo> {
        override suspend fun execute(params: String) = BankInfo().also { lookedUp += params }
    }
    // as the foreign recipient presenter builds it
    private val form = ForeignRecipientForm(lifecycle = lifecycle, bankInfoUseCase = bankLookup,
        currentContext = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true),
        countries = listOf(germany), currencies = CurrenciesRatesModel(emptyList(), emptyList()))
        .also { onStack.setActive(true); onVisible.setActive(true) }
    private fun valid(result: ValidationResult<Any?>) = (result as ValidationResult.Valid).value

    @Test
    fun filledFieldsGiveTheRecipientAndItsAccountIsLookedUp() = runBlocking {
        form.nameField.setText("Hans Mueller")
        form.accountNumberField.setText("DE89 3704 0044 0532 0130 00")
        form.countryPicker.updatePick(germany, true)
        form.swiftField.setText("COBADEFFXXX")
        form.shortNameField.setText("Commerzbank")
        form.longNameField.setText("Kaiserplatz, Frankfurt")

        assertEquals("Hans Mueller", valid(form.nameField.validate()))
        assertEquals(AccountNumber("DE", "89370400440532013000"), valid(form.accountNumberField.validate()))
        assertEquals(germany, valid(form.pickerController.validate()))
        assertEquals("COBADEFFXXX", valid(form.swiftField.validate()))
        assertEquals("Commerzbank", valid(form.shortNameField.validate()))
        assertEquals("Kaiserplatz, Frankfurt", valid(form.longNameField.validate()))
        assertEquals(BankInfo(), valid(form.bankInfoLoader.validate()))
        assertEquals("DE89370400440532013000", lookedUp.last())
    }

    @Test
    fun requiredFieldsLeftEmptyOrWrongAreRefusedOnTheirField() = runBlocking {
        form.swiftField.setText("COBA")
        val required = listOf(form.nameField, form.accountNumberField, form.swiftField, form.shortNameField, form.longNameField)
        assertEquals(List(required.size) { false }, required.map { it.validate().isValid })
        required.forEach { assertNotNull(it.bridge.uiModel.domainError.current) }
        assertEquals(false, form.pickerController.validate().isValid)
        // the display name and address may stay empty
        assertEquals(listOf(true, true), listOf(form.ibanField, form.toggleField).map { it.validate().isValid })
    }
}
