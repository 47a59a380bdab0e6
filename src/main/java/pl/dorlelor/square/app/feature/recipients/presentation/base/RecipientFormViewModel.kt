package pl.dorlelor.square.app.feature.recipients.presentation.base

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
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
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * Holds one form per recipient type, and the type picker decides which one is current. The header
 * model is built once, here, from entryModel.
 */
class RecipientFormViewModel(
    private val lifecycle: Lifecycle,
    private val bankInfoUseCase: ParamSuspendUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val taxFormTypesDictionaryUseCase: NoArgUseCase,
    private val taxOfficesDictionaryUseCase: ParamSuspendUseCase,
    private val entryModel: RecipientFormState,
    private val currentContext: Context,
    private val dictionariesRepository: DictionaryRepository,
    private val currenciesUseCase: NoArgUseCase,
    private val getBanksUseCaseFactory: DictionaryUseCase,
) {

    /**
     * These stay null until loadForms runs. Until then currentForm returns null and validateForm
     * throws.
     */
    private val taxOfficeFormFlow: MutableStateFlow<AddRecipientLoader?> = MutableStateFlow(null)
    private val domesticFormFlow: MutableStateFlow<AddRecipientLoader?> = MutableStateFlow(null)
    private val foreignFormFlow: MutableStateFlow<AddRecipientLoader?> = MutableStateFlow(null)

    private val recipientTypePicker = RecipientTypePicker(lifecycle, entryModel, currentContext)
    /**
     * Built from the picker created just above, so recipientTypePicker must be initialised first.
     * loadForms returns this same instance.
     */
    private val formState = RecipientFormStateFactory().buildState(recipientTypePicker, entryModel)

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

    fun selectRecipientType(recipientType: Recipient.Type) {
        recipientTypePicker.getPicker().updatePick(recipientType, true)
    }

    fun currentForm(): AddRecipientLoader? {
        // Throws IllegalArgumentException when the picker has no current pick. The cast assumes
        // every pick is a Recipient.Type.
        return when ((recipientTypePicker.getPicker().getCurrentPick() ?: throw IllegalArgumentException("Recipient.Type was not provided!")) as Recipient.Type) {
            Recipient.Type.DOMESTIC -> domesticFormFlow.value
            Recipient.Type.TAX_OFFICE -> taxOfficeFormFlow.value
            Recipient.Type.FOREIGN -> foreignFormFlow.value
        }
    }

    suspend fun loadForms(): RecipientFormModel {
        // Forms are built one after another in this order. If a builder throws, the flows assigned
        // before it keep their new form and the later ones stay unchanged.
        taxOfficeFormFlow.value = resumeTaxForm()
        domesticFormFlow.value = resumeDomesticForm()
        foreignFormFlow.value = resumeForeignForm()

        return formState
    }

    /**
     * Throws if the flow for the picked type is still null, for example when loadForms has not
     * run.
     */
    suspend fun validateForm() = (currentForm() ?: throw IllegalArgumentException("Form was not set!")).load()

    private suspend fun resumeDomesticForm(): AddRecipientLoader {
        return DomesticRecipientPresenter(
            lifecycle,
            entryModel.canEdit,
            bankInfoUseCase,
            currentContext
        ).apply { applyRecipient(entryModel) }
    }

    /**
     * Suspends while countries and currencies are fetched. A failure there stops loadForms before
     * foreignFormFlow is set.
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
