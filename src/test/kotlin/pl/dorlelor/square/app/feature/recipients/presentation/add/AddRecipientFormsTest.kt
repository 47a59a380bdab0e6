/*
 * Drives the add-recipient view model against fixed dictionaries, a bank lookup that always
 * answers with an empty BankInfo, and a fixed clock. The view model is built once per test
 * instance, its lifecycle holder is switched active, and loadForms runs before any test body. Each
 * test first picks a recipient type. It then waits on the form model's flow for that type's form.
 * For the picker tests, it runs the current form's picker task, shows one item through the
 * SinglePickerView, and waits for the field's text to appear.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryLoadUseCase
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.dictionary.usecase.TaxFormTypeUseCase
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.usecase.foreign.ActiveRatesUseCase
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm
import pl.dorlelor.square.app.feature.recipients.presentation.add.foreign.ForeignRecipientFormPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.tax.TaxRecipientFormViewModel
import pl.dorlelor.square.app.feature.recipients.presentation.base.RecipientFormViewModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.lib.DateTimeProvider

/** Adding a recipient (the add screen's forms, as AddRecipientPresenter builds them): the type picked puts its form on screen, and the foreign country and the tax form type picked from their lists show in their fields. */
class AddRecipientFormsTest {
    /**
     * Only the code and the display name are relied on here: "Niemcy" is the text the country
     * field must show once this entry is picked, and the same instance is passed to the picker.
     */
    private val germany = CountriesModel.Country("DE", "Niemcy", 0, 0, 22, 276, false, true, true)
    private val pit = TaxFormTypesModel.Item("PIT-37", "PIT-37", isVatIndicator = false, isIrp = true)
    // the dictionaries API: countries, tax form types, currencies
    private val dictionaries = object : DictionaryRepository by stub() {
        // The repository answers with one country, one tax form type (served through fetchTitles)
        // and empty currency and rate lists. The same object feeds the load, tax form type and
        // rates use cases and is also passed to the view model directly, so every path reads these
        // answers. Members not overridden here are delegated to stub().
        override suspend fun fetchCountries() = CountriesModel(listOf(germany))
        override suspend fun fetchTitles() = TaxFormTypesModel(listOf(pit))
        override suspend fun fetchCurrencies() = CurrenciesRatesModel(emptyList(), emptyList())
    }
    /**
     * Any account text gets a default BankInfo back, so no account typed or untyped ever yields a
     * bank.
     */
    private val bankLookup = object : ParamSuspendUseCase<String, BankInfo> { override suspend fun execute(params: String) = BankInfo() }
    /**
     * The instant and the date are fixed and agree with each other (2026-05-04), so any date the
     * forms derive is the same on every run.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    // the screen on the stack and shown, its collectors started at once on a plain Job, as the app's scopes are: the
    // foreign form's account check made before any account is typed must not end the other collectors
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * One holder serves as the on-stack scope, the visible scope and the state-alive flow, so
     * switching it on or off starts or ends all of them together; the other members are delegated
     * to Lifecycle.create().
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@AddRecipientFormsTest.onStack
        override val onVisible get() = this@AddRecipientFormsTest.onStack
        override val isStateAliveFlow get() = onStack
    }
    /**
     * Deactivating the holder after each test ends the collectors the forms started on the
     * unconfined scope.
     */
    @After fun leave() = onStack.setActive(false)

    // as AddRecipientPresenter builds it for AppComponent.createRecipientAdd
    private val forms = RecipientFormViewModel(RecipientFormState(), lifecycle, bankLookup, clock, DictionaryLoadUseCase(dictionaries),
        TaxFormTypeUseCase(dictionaries), Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true),
        dictionaries, ActiveRatesUseCase(dictionaries), DictionaryUseCase { stub() })
        .also { onStack.setActive(true) }
    /**
     * The forms load once here, during construction, after the holder was switched active in the
     * forms initializer; field initializers run top to bottom, so that order is guaranteed.
     */
    private val model = runBlocking { forms.loadForms() }
    /**
     * The returned form can be any RecipientForm subtype; callers cast it. getValue throws for a
     * type missing from the map.
     */
    private fun shownForm(type: Recipient.Type): Any? {
        forms.selectRecipientType(type)
        val wanted = mapOf(Recipient.Type.DOMESTIC to RecipientForm.Domestic::class, Recipient.Type.FOREIGN to RecipientForm.Foreign::class,
            Recipient.Type.TAX_OFFICE to RecipientForm.TaxForm::class).getValue(type)
        // Waits at most 3000 ms for the flow to emit an instance of the wanted class; on timeout
        // the result is null, so the caller's is-check fails instead of hanging.
        return runBlocking { withTimeoutOrNull(3000) { model.currentFormModel.flow.first { wanted.isInstance(it) } } }
    }
    private fun pick(list: GuardedTask, item: Any, field: CaptionedField): String? = runBlocking {
        (list.runSuspending() as SinglePickerView).showPickerItem(item as pl.dorlelor.square.app.widget.Placeholder).runSuspending()
        // After the pick is shown, the field's value text is awaited until it is non-null; a
        // timeout gives null and the equality check fails.
        withTimeoutOrNull(3000) { field.valueText.flow.first { it != null } }?.text
    }

    @Test
    fun eachPickedTypePutsItsFormOnScreen() {
        assertEquals(true, shownForm(Recipient.Type.FOREIGN) is RecipientForm.Foreign)
        assertEquals(true, shownForm(Recipient.Type.TAX_OFFICE) is RecipientForm.TaxForm)
        // DOMESTIC is checked last, after the form was switched to the other two, so the assertion
        // needs a switch back to it.
        assertEquals(true, shownForm(Recipient.Type.DOMESTIC) is RecipientForm.Domestic)
    }

    @Test
    fun aCountryPickedForAForeignRecipientShowsInItsField() {
        val form = shownForm(Recipient.Type.FOREIGN) as RecipientForm.Foreign
        // The country picker comes from the current form's presenter, and the cast holds only
        // because the FOREIGN form was selected just before.
        assertEquals("Niemcy", pick((forms.currentForm() as ForeignRecipientFormPresenter).createCountryPicker(), germany, form.recipientCountryPicker))
    }

    @Test
    fun aFormTypePickedForATaxRecipientShowsInItsField() {
        val form = shownForm(Recipient.Type.TAX_OFFICE) as RecipientForm.TaxForm
        // The cast to TaxRecipientFormViewModel holds only after TAX_OFFICE is selected; "PIT-37"
        // is the item's displayed text.
        assertEquals("PIT-37", pick((forms.currentForm() as TaxRecipientFormViewModel).formTypePicker(), pit, form.formTypePicker))
    }
}
