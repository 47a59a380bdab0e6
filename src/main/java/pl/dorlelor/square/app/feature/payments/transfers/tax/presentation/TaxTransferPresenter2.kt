/*
 * Drives the tax transfer form screen. getAmount loads the transfer skeleton, the tax form types
 * and, when the prefill names a form type, that type's tax offices; it then builds the form view
 * model, keeps it in presenter and returns its screen model. getRecipient checks the form and
 * returns either the summary or a bouncer screen that continues to the summary. getRecipient and
 * the picker getters read the stored form through requireNotNull, so getAmount must complete
 * first. Prefill data reaches the screen through the refresh listener, and
 * ExternalPresenterFactory calls go to orderProductDecorator.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.wrapInitialResult
import pl.dorlelor.square.app.common.util.wrapNestedResult
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerParams
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerType
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest2
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.TaxTransferFormViewModel
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.get
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.history.TransferTaxInfo

class TaxTransferPresenter2(
    private val coordinator: TaxTransferPresenter?,
    private val presentationFactory: ValueSupplier<*>,
    private val dateTimeProvider: DateTimeProvider,
    private val skeletonUseCase: NoArgUseCase<*>,
    private val transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val taxFormTypesDictionaryUseCase: NoArgUseCase<*>,
    private val taxOfficesDictionaryUseCase: ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>,
    private val onTransferTypeChange: (TransferMainPresenter) -> Unit,
    private val currentContext: Context,
    private val presentationRefresher: RefreshListener,
    private val offerRepository: ProposalHubRepository,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    private val instantOnboardingItem: InstantOnboardingItem?
) : BasePresentation(),
    TaxTransferView,
    ExternalPresenterFactory by orderProductDecorator,
    ActionPresentation {

    /**
     * Holds the form built by the latest getAmount call. It is null until then, and every getter
     * that reads it throws IllegalArgumentException from requireNotNull while it is null.
     */
    private var presenter: TaxTransferFormViewModel? = null

    /**
     * Hands new prefill data to the refresh listener; it changes neither the stored form nor
     * coordinator.
     */
    fun dispatchParams(params: TaxTransferData) {
        presentationRefresher.onRefresh(params)
    }

    /**
     * Runs as a GuardedTask; each call loads the dictionaries again and replaces any form built
     * earlier.
     */
    override fun getAmount() = GuardedTask {
        // Only null or a TaxTransferData passes this cast; a coordinator of another
        // TaxTransferPresenter type makes it throw ClassCastException.
        val currentData = coordinator as TaxTransferData?
        val transferRequest = skeletonUseCase.execute<TaxTransferRequest2>()
        // All form types are loaded; the full list goes to the form and is also searched for the
        // prefill's type.
        val formUseCase = taxFormTypesDictionaryUseCase.execute<TaxFormTypesModel>()
        // Picks the first item whose formType equals the prefill's declared form type; with items
        // A, X, X and prefill X the first X is chosen, and with no equal item officeType stays
        // null.
        val officeType = formUseCase.items.find { it.formType == currentData?.taxInfo?.taxNumber }
        // Offices load only for a matched form type; with no match the offices dictionary is not
        // called and the form starts with an empty office list.
        val officeUseCase = officeType?.let { selected ->
            taxOfficesDictionaryUseCase.execute<TaxOfficeModel>(selected).items
        }.orEmpty()

        // The private factory below only maps these arguments onto the form's own parameter names,
        // so their order here does not matter.
        val viewModel = TaxTransferFormViewModel(
            data = currentData,
            lifecycle = lifecycle,
            transferInfoUseCase = transferInfoUseCase,
            skeleton = transferRequest,
            dateTimeProvider = dateTimeProvider,
            transferValidateUseCase = transferValidateUseCase,
            taxFormTypesModel = formUseCase.items,
            taxOfficesDictionaryUseCase = taxOfficesDictionaryUseCase,
            appComponent = presentationFactory.get<AppComponent>(),
            taxOffices = officeUseCase,
            offerRepository = offerRepository,
            context = currentContext,
            sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
            instantOnboardingItem = instantOnboardingItem
        )
        // Stored before the recipient is applied, so the form is in place for the getters even if
        // one of the next two calls throws.
        presenter = viewModel
        // Applies the selected recipient to the new form before its screen model is returned as
        // this task's result.
        viewModel.applySelectedRecipient()
        viewModel.getItemPresenter()
    }

    /**
     * Validation runs on the form from getAmount, and its result carries the bouncer state that
     * the check returned.
     */
    override fun getRecipient() = GuardedTask {
        val result = requireNotNull(presenter).validate()
        // A transfer that needs the bouncer goes through it before the summary is shown
        when (val state = result.bouncerState) {
            // With no bouncer the summary is built at once. Otherwise createSummaryResult is
            // passed as a suspend lambda and runs only when the bouncer flow continues, with the
            // bouncer from the state, two null parameters and the TRANSFER type.
            BouncerState.Unavailable -> createSummaryResult(result)
            is BouncerState.Available -> BouncerFlowResult.BouncerScreen(
                presentationFactory.get<AppComponent>().createBouncerPresentation(
                    decorateMethod = { createSummaryResult(result) },
                    listenerParams = BouncerParams.SourcedParams(
                        state.bouncer,
                        null,
                        null,
                        BouncerType.TRANSFER
                    )
                )
            )
        }
    }

    /**
     * Comes from the same refresh listener that dispatchParams feeds.
     */
    override fun getDomainResult() = presentationRefresher.getDomainResult()

    /**
     * The stored form creates the date, recipient, tax office and form type pickers, so each of
     * these getters needs getAmount to have run.
     */
    override fun getDatePicker() = requireNotNull(presenter).createDatePicker()

    /**
     * The recipient picker also receives the AppComponent from presentationFactory.
     */
    override fun getRecipientPicker() = requireNotNull(presenter)
        .createRecipientPicker(presentationFactory.get<AppComponent>())

    /**
     * The main transfer presenter goes straight to the constructor's callback; nothing here is
     * stored.
     */
    override fun setPresenter(action: TransferMainPresenter) {
        onTransferTypeChange(action)
    }

    /**
     * getTotal returns the form's tax office picker, and getSummary returns its form type picker.
     */
    override fun getTotal() = requireNotNull(presenter).createTaxOfficePicker()

    override fun getSummary() = requireNotNull(presenter).createFormTypePicker()


    /**
     * Builds the tax summary from the validation result through the AppComponent and wraps it
     * twice, first as an initial summary state result and then as a nested BouncerFlowResult. Both
     * branches of getRecipient return this result.
     */
    private fun createSummaryResult(result: TaxTransferValidationResult): BouncerFlowResult {
        val checker = presentationFactory.get<AppComponent>()
        val paramsCheck = checker.createTaxSummaryTransfer(result)

        // The output of wrapInitialResult goes to the private wrapNestedResult overload at the
        // end, which calls the imported extension.
        return wrapNestedResult(
            wrapInitialResult(CurrencyFlowResult.SummaryStateResult(paramsCheck))
        )
    }
}

/** What the form's check builds and the authorization takes: the tax transfer's summary. */
typealias TaxTransferFormResult = TaxTransferSummary

/** The form's check result, which the summary presenter takes (see [TaxTransferFormResult]). */
typealias TaxTransferValidationResult = TaxTransferSummary

/** The keep-client offer the transfer check returned with the summary. */
private val TaxTransferValidationResult.bouncerState: BouncerState get() = offer

// The use cases' results as this presenter reads them: the skeleton, the form types and a form type's tax offices.
@Suppress("UNCHECKED_CAST")
private suspend fun <T> NoArgUseCase<*>.execute(): T = execute() as T

/**
 * Passes the form type item to the offices dictionary and casts its result to the caller's type
 * without a check; getAmount reads the items of a TaxOfficeModel from it.
 */
private suspend fun <T> ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>.execute(formType: TaxFormTypesModel.Item): T =
    @Suppress("UNCHECKED_CAST") (execute(formType) as T)

/** The declaration's form type, which selects the offices to load. */
private val TransferTaxInfo.taxNumber: String get() = formType

/** The form under the names this presenter gives its arguments (the same arguments, in the same order). */
private fun TaxTransferFormViewModel(
    data: TaxTransferData?,
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    skeleton: TaxTransferRequest2,
    dateTimeProvider: DateTimeProvider,
    transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    taxFormTypesModel: List<TaxFormTypesModel.Item>,
    taxOfficesDictionaryUseCase: ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>,
    appComponent: AppComponent,
    taxOffices: List<TaxOfficeModel.Item>,
    offerRepository: ProposalHubRepository,
    context: Context,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    instantOnboardingItem: InstantOnboardingItem?,
) = TaxTransferFormViewModel(
    initialData = data,
    lifecycle = lifecycle,
    transferInfoUseCase = transferInfoUseCase,
    skeleton = skeleton,
    dateTimeProvider = dateTimeProvider,
    transferValidateUseCase = transferValidateUseCase,
    formTypes = taxFormTypesModel,
    taxOfficesDictionaryUseCase = taxOfficesDictionaryUseCase,
    presentationFactory = appComponent,
    initialTaxOffices = taxOffices,
    offerRepository = offerRepository,
    currentContext = context,
    sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
    item = instantOnboardingItem,
)

// The form's parts under the names this presenter reads: the screen model, the check and the two pickers.
private fun TaxTransferFormViewModel.getItemPresenter() = itemPresenter
/**
 * The check is the form's buildFormState, a suspend call, so it runs inside getRecipient's
 * GuardedTask.
 */
private suspend fun TaxTransferFormViewModel.validate(): TaxTransferValidationResult = buildFormState()
/**
 * getTotal and getSummary reach the form's pickers through these two functions.
 */
private fun TaxTransferFormViewModel.createTaxOfficePicker() = getTaxOfficePicker()
private fun TaxTransferFormViewModel.createFormTypePicker() = getFormTypePicker()

/** The bouncer before the summary: the result it continues with, and its parameters. */
private fun AppComponent.createBouncerPresentation(decorateMethod: suspend () -> BouncerFlowResult, listenerParams: BouncerParams) =
    createBouncerPresentation(initialResult = decorateMethod, params = listenerParams)

/**
 * Turns the initial summary result into the BouncerFlowResult that createSummaryResult returns,
 * through the imported extension of the same name.
 */
private fun wrapNestedResult(result: SummaryPresentationResult): BouncerFlowResult = result.wrapNestedResult()
