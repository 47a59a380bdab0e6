/*
 * Sets up the add and edit recipient form: a type picker, the screen model built from it, and one
 * form per recipient type, each held in its own state flow. At construction the chain presenter is
 * linked to the picker and to the three flows, which are still null at that point. loadForms must
 * run before currentForm or validateForm can return a form. It creates the tax, domestic and
 * foreign forms in that order and fills each from the entry state. It then picks the current type
 * again, so the chain publishes that type's form. validateForm runs the form of whichever type is
 * picked at that moment.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.base

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientLoader
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.recipients.presentation.add.chain.AddRecipientChainPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.domestic.DomesticRecipientPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.foreign.ForeignRecipientFormPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.tax.TaxRecipientFormViewModel
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * The dependencies go to the per-type forms when loadForms builds them. entryModel also decides
 * the picker's preselected type and the screen model.
 */
class RecipientFormViewModel(
    private val lifecycle: Lifecycle,
    private val bankInfoUseCase: ParamSuspendUseCase<String, BankInfo>,
    private val dateTimeProvider: DateTimeProvider,
    private val taxFormTypesDictionaryUseCase: NoArgUseCase<TaxFormTypesModel>,
    private val taxOfficesDictionaryUseCase: ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>,
    private val entryModel: RecipientFormState,
    private val currentContext: Context,
    private val dictionariesRepository: DictionaryRepository,
    private val currenciesUseCase: NoArgUseCase<CurrenciesRatesModel>,
    private val getBanksUseCaseFactory: DictionaryUseCase,
) {

    /** The same view model with the entry model under the name the add presenter passes it by (formState). */
    constructor(
        formState: RecipientFormState,
        lifecycle: Lifecycle,
        bankInfoUseCase: ParamSuspendUseCase<String, BankInfo>,
        dateTimeProvider: DateTimeProvider,
        taxFormTypesDictionaryUseCase: NoArgUseCase<TaxFormTypesModel>,
        taxOfficesDictionaryUseCase: ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>,
        currentContext: Context,
        dictionariesRepository: DictionaryRepository,
        currenciesUseCase: NoArgUseCase<CurrenciesRatesModel>,
        getBanksUseCaseFactory: DictionaryUseCase,
    ) : this(
        lifecycle, bankInfoUseCase, dateTimeProvider, taxFormTypesDictionaryUseCase, taxOfficesDictionaryUseCase,
        formState, currentContext, dictionariesRepository, currenciesUseCase, getBanksUseCaseFactory,
    )

    /**
     * Each flow stays null until loadForms stores its form, so a read before that finds no form.
     */
    private val taxOfficeFormFlow: MutableStateFlow<AddRecipientLoader?> = MutableStateFlow(null)
    private val domesticFormFlow: MutableStateFlow<AddRecipientLoader?> = MutableStateFlow(null)
    private val foreignFormFlow: MutableStateFlow<AddRecipientLoader?> = MutableStateFlow(null)

    private val recipientTypePicker = RecipientTypePicker(lifecycle, entryModel, currentContext)
    /**
     * Built once from the picker and the entry state, so every loadForms call returns this same
     * model.
     */
    private val formState = RecipientFormStateFactory().buildState(recipientTypePicker, entryModel)

    /**
     * The presenter is not kept in a field. It receives the three flows themselves, so the values
     * loadForms writes into them later reach it.
     */
    init {
        // Links the type picker with the per-type form flows.
        AddRecipientChainPresenter(
            lifecycle.onStack,
            recipientTypePicker.getPicker(),
            formState,
            taxOfficeFormFlow,
            domesticFormFlow,
            foreignFormFlow,
        )
    }

    /**
     * Changes the pick through the picker bridge; the form flows are not touched here.
     */
    fun selectRecipientType(recipientType: Recipient.Type) {
        recipientTypePicker.getPicker().updatePick(recipientType, true)
    }

    fun currentForm(): AddRecipientLoader? {
        // A missing pick throws IllegalArgumentException. Otherwise the pick selects the flow of
        // its type. The result is null for any type whose form is not stored yet; for example,
        // DOMESTIC before loadForms has run gives null.
        return when ((recipientTypePicker.getPicker().getCurrentPick() ?: throw IllegalArgumentException("Recipient.Type was not provided!")) as Recipient.Type) {
            Recipient.Type.DOMESTIC -> domesticFormFlow.value
            Recipient.Type.TAX_OFFICE -> taxOfficeFormFlow.value
            Recipient.Type.FOREIGN -> foreignFormFlow.value
        }
    }

    suspend fun loadForms(): RecipientFormModel {
        // Each assignment suspends while its form is built and filled. If a later one throws, the
        // earlier flows keep their forms and the re-pick below never runs.
        taxOfficeFormFlow.value = resumeTaxForm()
        domesticFormFlow.value = resumeDomesticForm()
        foreignFormFlow.value = resumeForeignForm()
        // The chain publishes a type's form when the type is picked: the preselected type is picked once the forms are in.
        selectRecipientType(recipientTypePicker.getPicker().getCurrentPick() as Recipient.Type)

        // Returns the model built at construction, not a new one.
        return formState
    }

    /**
     * Throws IllegalArgumentException while no form is stored for the current type, as before
     * loadForms. Otherwise it returns the result of that form's load.
     */
    suspend fun validateForm() = (currentForm() ?: throw IllegalArgumentException("Form was not set!")).load()

    /**
     * The domestic form gets canEdit from the entry state and is then filled from it through
     * fillForm.
     */
    private suspend fun resumeDomesticForm(): AddRecipientLoader {
        return DomesticRecipientPresenter(
            lifecycle,
            entryModel.canEdit,
            bankInfoUseCase,
            currentContext
        ).apply { applyRecipient(entryModel) }
    }

    /**
     * The country dictionary and the currencies are fetched before the form exists, so a failure
     * in either ends loadForms. The form is then filled through prefill.
     */
    private suspend fun resumeForeignForm(): AddRecipientLoader {
        return ForeignRecipientFormPresenter(
            lifecycle,
            entryModel.canEdit,
            bankInfoUseCase,
            currentContext,
            dictionariesRepository,
            getBanksUseCaseFactory,
            dictionariesRepository.fetchCountries().countries,
            currenciesUseCase()
        ).apply { applyRecipientData(entryModel) }
    }

    /**
     * The tax form also takes the date provider and both tax dictionaries, and is filled from the
     * entry state like the domestic one.
     */
    private suspend fun resumeTaxForm(): AddRecipientLoader {
        return TaxRecipientFormViewModel(
            lifecycle,
            entryModel.canEdit,
            bankInfoUseCase,
            dateTimeProvider,
            currentContext,
            taxFormTypesDictionaryUseCase,
            taxOfficesDictionaryUseCase
        ).apply { applyRecipient(entryModel) }
    }
}

// The per-type forms, the type picker and the countries under the names and types this view model
// uses. Each flow only ever holds the form of its own type (loadForms fills them from the three
// resume functions), so the chain may read them as that form.

@Suppress("UNCHECKED_CAST")
private fun AddRecipientChainPresenter(
    scopeProvider: ChangeNotifier,
    typeBridge: PickerBridge,
    model: RecipientFormModel,
    taxFormSF: MutableStateFlow<AddRecipientLoader?>,
    domesticFormSF: MutableStateFlow<AddRecipientLoader?>,
    foreignFormSF: MutableStateFlow<AddRecipientLoader?>,
) = AddRecipientChainPresenter(
    scopeProvider,
    typeBridge,
    model,
    taxFormSF as MutableStateFlow<TaxRecipientFormViewModel?>,
    domesticFormSF as MutableStateFlow<DomesticRecipientPresenter?>,
    foreignFormSF as MutableStateFlow<ForeignRecipientFormPresenter?>,
)

/**
 * Reads the bridge's current pick; a null pick makes currentForm throw.
 */
private fun PickerBridge.getCurrentPick() = current

private suspend fun DomesticRecipientPresenter.applyRecipient(state: RecipientFormState?) = fillForm(state)

private suspend fun ForeignRecipientFormPresenter.applyRecipientData(state: RecipientFormState?) = prefill(state)

/** The countries of the dictionary's answer (DictionaryRepository.fetchCountries gives a CountriesModel). */
private val Any?.countries: List<CountriesModel.Country> get() = (this as CountriesModel).countries
