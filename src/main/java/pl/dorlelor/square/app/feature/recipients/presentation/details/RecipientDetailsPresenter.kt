/*
 * Backs a recipient details screen by building one form view model filled from the recipient's
 * details and exposing it through the properties of RecipientDetailsView. The picker properties
 * each ask that form which variant is current and return a picker only for the matching tax or
 * foreign form; any other form logs and returns null. The task properties load the view state with
 * the management shortcuts, hand the validated form to an edit presenter, add a contact shortcut,
 * or run an authorized operation through ExecuteOperationUseCase and turn its outcome into a
 * result with a supplied ProcessResultMapper. Placeholder interactions become RecipientAction
 * values, and phone transfers are routed through the BLIK flow first. Private helpers at the end
 * map the names the presenter calls onto the form, params, feature action and translation APIs.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ExecuteOperationUseCase
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.unhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.blik.BlikFlow
import pl.dorlelor.square.app.feature.blik.BlikScreenResolver
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientAction
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormStateMapper
import pl.dorlelor.square.app.feature.recipients.presentation.add.foreign.ForeignRecipientFormPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.tax.TaxRecipientFormViewModel
import pl.dorlelor.square.app.feature.recipients.presentation.base.RecipientFormViewModel
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsAddRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsUseCases
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * Dependencies marked private val, plus the aliases below, are what the members read after
 * construction. The other parameters only feed the form view model, which is built once per
 * presenter, so every getter below shares its state.
 */
internal class RecipientDetailsPresenter(
    bankInfoUseCase: ParamSuspendUseCase<String, BankInfo>,
    dateTimeProvider: DateTimeProvider,
    taxFormTypesDictionaryUseCase: NoArgUseCase<TaxFormTypesModel>,
    taxOfficesDictionaryUseCase: ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>,
    currenciesUseCase: NoArgUseCase<CurrenciesRatesModel>,
    getBanksUseCaseFactory: DictionaryUseCase,
    dictionariesRepository: DictionaryRepository,
    currentContext: Context,
    private val blikProcessFactory: BlikFlow,
    getShortcutListRepository: ShortcutsRepository,
    saveShortcutListRepository: ShortcutsUseCases,
    recipient: Recipient.Details,
    private val executeOperationUseCase: ExecuteOperationUseCase,
    private val editAuthorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val deleteAuthorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val definedRecipientsRepository: RecipientRepository,
    private val presentationFactory: ValueSupplier<AppComponent>,

    ) : BasePresentation(), RecipientDetailsView {

    /**
     * These are aliases of constructor parameters under the names the members read. The recipient
     * is kept a second time as details.
     */
    private val context = currentContext
    private val shortcutListRepository = getShortcutListRepository
    private val saveShortcutListRepository = saveShortcutListRepository
    private val recipient = recipient

    /**
     * The form view model is built when the presenter is created, from the form state that
     * RecipientFormStateMapper derives from the recipient's details, so the form opens already
     * filled in. currentForm(), validateForm() and loadForms() below all act on this single
     * instance.
     */
    private val basePresenter = RecipientFormViewModel(
        lifecycle,
        bankInfoUseCase,
        dateTimeProvider,
        taxFormTypesDictionaryUseCase,
        taxOfficesDictionaryUseCase,
        dataModel = RecipientFormStateMapper.instance.fromRecipientDetails(recipient),
        currentContext = currentContext,
        dictionariesRepository,
        currenciesUseCase,
        getBanksUseCaseFactory,
    )

    private val details = recipient
    /**
     * Each call fetches the component from the supplier and opens an add screen with an empty form
     * (recipient = null) of the requested type. This does not depend on the recipient shown by
     * this presenter.
     */
    override fun createAddScreen(type: Recipient.Type) =
        presentationFactory.get().createRecipientAdd(
            RecipientFormState(
                recipient = null,
                type = type
            ),
        )

    /**
     * Because this is a getter, each read builds a new GuardedTask. The form is validated inside
     * the task, and the result must be a TransferRecipient, since RecipientEditPresenter casts it
     * before passing it with the edit mapper to RecipientDetailsPresenter2.
     */
    override val nameField: GuardedTask
        get() = GuardedTask {
            RecipientEditPresenter(
                basePresenter.validateForm(),
                editAuthorizationResultFactory,
                executeOperationUseCase,
                definedRecipientsRepository
            )
        }

    override val phoneField: GuardedTask
        get() = GuardedTask {
            // Adds a CONTACT_TRANSFER_WITH_NAME shortcut labelled with the recipient's account
            // name.
            saveShortcutListRepository.addShortcut(
                ShortcutsAddRequest(
                    Shortcut.Type.CONTACT_TRANSFER_WITH_NAME,
                    0,
                    recipient.accountName
                )
            )
            // This is the lambda's last expression, so the confirmation text is the value the task
            // yields.
            Translations.shortcuts().shortcutAdded()
        }

    override val emailField: GuardedTask?
        get() {
            // currentForm() is read on every access, so the result follows whichever form variant
            // is current at that moment. A TaxRecipientFormViewModel yields its tax office picker,
            // and any other form logs at debug level and yields null, which callers must handle.
            val formModel = basePresenter.currentForm()
            return if (formModel is TaxRecipientFormViewModel) {
                formModel.taxOfficePickerPresentation()
            } else {
                SquareLogger.debug("This form does not support the formTypePickerPresentation()")
                null
            }
        }

    override val picker: SinglePickerView?
        get() {
            // This uses the same pattern for the foreign form: ForeignRecipientFormPresenter gives
            // its bank picker, and any other form gives null.
            val formModel = basePresenter.currentForm()
            return if (formModel is ForeignRecipientFormPresenter) {
                formModel.bankNamePickerPresentation()
            } else {
                SquareLogger.debug("This form does not support the bankNamePickerPresentation()")
                null
            }
        }

    override val errorText: GuardedTask?
        get() {
            // A foreign form returns its country picker here; other forms log and return null.
            val formModel = basePresenter.currentForm()
            return if (formModel is ForeignRecipientFormPresenter) {
                formModel.countryPickerPresentation()
            } else {
                SquareLogger.debug("This form does not support the countryPickerPresentation()")
                null
            }
        }

    override val cancelButton: GuardedTask?
        get() {
            val formModel = basePresenter.currentForm()
            // A tax form returns its form type picker here, through taxTypePickerPresentation;
            // other forms log and return null.
            return if (formModel is TaxRecipientFormViewModel) {
                formModel.taxTypePickerPresentation()
            } else {
                SquareLogger.debug("This form does not support the formTypePickerPresentation()")
                null
            }
        }

    override val saveButton: GuardedTask?
        get() {
            val formModel = basePresenter.currentForm()
            // A foreign form returns its currency picker here; other forms log and return null.
            return if (formModel is ForeignRecipientFormPresenter) {
                formModel.currencyPickerPresentation()
            } else {
                SquareLogger.debug("This form does not support the currencyPickerPresentation()")
                null
            }
        }

    override val title: GuardedTask
        get() = GuardedTask {
            // loadForms() runs first, so the mapper receives the loaded form model along with the
            // recipient and the shortcut stream of the MANAGEMENT section. A new
            // RecipientDetailsMapper is created with the user context on each run.
            val formModel = basePresenter.loadForms()
            RecipientDetailsMapper(context).createViewState(
                recipient,
                shortcutListRepository.observeShortcuts(ShortcutsRepository.ShortcutSection.MANAGEMENT),
                formModel
            )
        }

    /**
     * The task passes the selected-recipient operation and a repository call to
     * ExecuteOperationUseCase, then maps the use case's outcome with the delete mapper. The mapper
     * is fetched from its supplier on each path.
     */
    override fun remove(): GuardedTask = GuardedTask {
        try {
            deleteAuthorizationResultFactory.get().mapResult(
                executeOperationUseCase.process(
                    ExecuteOperationUseCaseParams(
                        actionOnConfirmResult = suspend {
                            // This lambda is handed to the use case as the step to run on
                            // confirmation. Its value must be a ConfirmationResult, as the params
                            // builder at the end of the file requires.
                            definedRecipientsRepository.saveRecipient(recipient.id, recipient)
                        },
                        operation = FeatureAction.RecipientOperation.Selected(recipient)
                    )
                )
            )
        } catch (e: ApiException) {
            // API failures are passed to the mapper as a result instead of being rethrown
            deleteAuthorizationResultFactory.get().mapResult(ConfirmationResult.CompletedResult(e))
        }
    }

    // Phone transfers go through the BLIK flow, which may first require activation or an agreement
    private fun mapBlikProcessResult(model: RecipientPrefill): RecipientAction {
        // Starts a phone transfer in the BLIK flow with the prefill and resolves the next screen.
        // Three screen kinds map to actions, each carrying the screen's presentation or its
        // transfer action; any other screen is logged and dismisses.
        return when (val screen = blikProcessFactory.handle(BlikFlow.FlowAction.PhoneTransfer(model)).resolve()) {
            is BlikScreenResolver.BlikScreen.ActivationEncouragementScreen -> {
                RecipientAction.BlikActivation(screen.presentation)
            }

            is BlikScreenResolver.BlikScreen.ExtendedAgreementScreen -> {
                RecipientAction.BlikAgreement(screen.presentation)
            }

            is BlikScreenResolver.BlikScreen.FeatureScreen.PhoneTransferScreen -> {
                RecipientAction.Transfer(screen.transferAction)
            }

            else -> {
                SquareLogger.debug("Incorrect BlikProcessResult Destination. The $screen is not handled in the $this")
                RecipientAction.Dismiss
            }
        }
    }

    /**
     * EmptyAction reads phoneField, so the AddToShortcuts action carries a freshly built shortcut
     * task. Domestic, foreign and tax transfers pass their model straight through, phone transfers
     * go through the BLIK mapping, and any other placeholder goes to unhandledInteraction with
     * Dismiss as the fallback.
     */
    override fun toDestination(entity: Placeholder): RecipientAction {

        return when (entity) {
            is RecipientDetailsAction.EmptyAction -> RecipientAction.AddToShortcuts(phoneField)
            is RecipientDetailsAction.DomesticTransferAction -> RecipientAction.Transfer(entity.model)
            is RecipientDetailsAction.ForeignTransferAction -> RecipientAction.Transfer(entity.model)
            is RecipientDetailsAction.TaxTransferAction -> RecipientAction.Transfer(entity.model)
            is RecipientDetailsAction.PhoneTransferAction -> mapBlikProcessResult(entity.model)
            else -> unhandledInteraction(entity) { RecipientAction.Dismiss }
        }
    }

    /**
     * create gives the same mapping as toDestination.
     */
    override fun create(placeholder: Placeholder): RecipientAction = toDestination(placeholder)
}

/** The mapper object under the name this presenter reads it by (the Java-style INSTANCE). */
private val RecipientFormStateMapper.instance get() = this

/** RecipientFormViewModel under the names this presenter passes: the recipient's form state is the entry model. */
private fun RecipientFormViewModel(
    lifecycle: pl.dorlelor.square.app.common.presentation.Lifecycle,
    bankInfoUseCase: ParamSuspendUseCase<String, pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo>,
    dateTimeProvider: DateTimeProvider,
    taxFormTypesDictionaryUseCase: NoArgUseCase<pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel>,
    taxOfficesDictionaryUseCase: ParamSuspendUseCase<pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel.Item, pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel>,
    dataModel: RecipientFormState,
    currentContext: Context,
    dictionariesRepository: DictionaryRepository,
    currenciesUseCase: NoArgUseCase<pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel>,
    getBanksUseCaseFactory: DictionaryUseCase,
): RecipientFormViewModel = RecipientFormViewModel(
    lifecycle = lifecycle,
    bankInfoUseCase = bankInfoUseCase,
    dateTimeProvider = dateTimeProvider,
    taxFormTypesDictionaryUseCase = taxFormTypesDictionaryUseCase,
    taxOfficesDictionaryUseCase = taxOfficesDictionaryUseCase,
    entryModel = dataModel,
    currentContext = currentContext,
    dictionariesRepository = dictionariesRepository,
    currenciesUseCase = currenciesUseCase,
    getBanksUseCaseFactory = getBanksUseCaseFactory,
)

/**
 * The edit step: the summary presenter (RecipientDetailsPresenter2) that saves the edited recipient. The validated form gives
 * the recipient as its loader's result (AddRecipientLoader.load is typed Object; each form loads a TransferRecipient).
 */
private fun RecipientEditPresenter(
    transferRecipient: Any?,
    authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    executeOperationUseCase: ExecuteOperationUseCase,
    definedRecipientsRepository: RecipientRepository,
) = RecipientDetailsPresenter2(
    transferRecipient as pl.dorlelor.square.app.common.mapper.TransferRecipient,
    authorizationResultFactory,
    executeOperationUseCase,
    definedRecipientsRepository,
)

// The form pickers under the names this presenter opens them by (each form writes them under its own names).
private fun TaxRecipientFormViewModel.taxOfficePickerPresentation() = taxOfficePicker()
private fun TaxRecipientFormViewModel.taxTypePickerPresentation() = formTypePicker()
/**
 * picker, errorText and saveButton open the foreign form's bank, country and currency pickers
 * through these three names.
 */
private fun ForeignRecipientFormPresenter.bankNamePickerPresentation() = createBankPicker()
private fun ForeignRecipientFormPresenter.countryPickerPresentation() = createCountryPicker()
private fun ForeignRecipientFormPresenter.currencyPickerPresentation() = createCurrencyPicker()

/** The params under the names remove() gives them: the call run on confirmation and the operation it is authorized under. */
private operator fun ExecuteOperationUseCaseParams.Companion.invoke(
    actionOnConfirmResult: suspend () -> ConfirmationResult,
    operation: FeatureAction,
) = ExecuteOperationUseCaseParams(operationType = operation, operation = actionOnConfirmResult)

/** The recipient operations (FeatureAction.RecipientAction) under the name remove() authorizes by. */
private val FeatureAction.Companion.RecipientOperation
    get() = object {
        // The getter returns an anonymous object. Because the extension is private, its type stays
        // the anonymous one, so Selected can be called on it. Each read creates a new object, and
        // Selected wraps the recipient in FeatureAction.RecipientAction.Selected.
        fun Selected(recipient: Recipient): FeatureAction = FeatureAction.RecipientAction.Selected(recipient)
    }

/**
 * The shortcut confirmation (general added_to_shortcuts, "Dodano do szybkich skrótów") under the names this presenter
 * reads it by.
 */
private fun Translations.shortcuts() = object {
    // This uses the same anonymous-object pattern. shortcutAdded() reads the shared common
    // translation, so phoneField's confirmation matches the general added-to-shortcuts text.
    fun shortcutAdded() = Translations.common.added_to_shortcuts
}
