/*
 * Presents the foreign transfer screen by building a form controller and serving the screen's
 * states and pickers from it. The block passed to GuardedTask in getAmountState creates the
 * controller, keeps it in transferForm and returns its screen model. getTitleState,
 * getRecipientPicker, getRateState, getFeeState and getCurrencyPicker all read that stored
 * controller through requireNotNull, so they throw IllegalArgumentException until that block has
 * run. getTitleState turns the form into a summary and either sends it through a bouncer
 * presentation or goes straight to the authorization result.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.wrapInitialResult
import pl.dorlelor.square.app.common.util.wrapNestedResult
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerParams
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerType
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferFormData
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.form.ForeignTransferForm2 as ForeignTransferForm
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.common.presentation.Lifecycle

/**
 * Implements ForeignTransferView and ActionPresentation, and forwards every
 * ExternalPresenterFactory member to orderProductDecorator through Kotlin delegation. Most
 * constructor arguments go unchanged into the form controller built in getAmountState.
 */
class ForeignTransferPresenter(
    private val navigator: ForeignTransferContract?,
    private val presentationFactory: ValueSupplier<*>,
    private val skeletonUseCase: NoArgUseCase<*>,
    private val transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val currenciesUseCase: NoArgUseCase<*>,
    private val getBanksUseCaseFactory: DictionaryUseCase,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val dateTimeProvider: DateTimeProvider,
    private val dictionariesRepository: DictionaryRepository,
    private val onTransferTypeChange: (type: TransferMainPresenter) -> Unit,
    private val currentContext: Context,
    private val presentationRefresher: RefreshListener,
    private val offerRepository: ProposalHubRepository,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    private val onboardingItem: InstantOnboardingItem?
) : BasePresentation(),
    ExternalPresenterFactory by orderProductDecorator,
    ForeignTransferView,
    ActionPresentation {

    /**
     * Stays null until the getAmountState block runs. Each later run replaces it with a new
     * controller, so the summary and pickers always come from the most recent form.
     */
    private var transferForm: ForeignTransferForm? = null

    /**
     * The cast of navigator to ForeignTransferDraft? lets null through as "no draft". A non-null
     * navigator that is not a draft makes the cast throw ClassCastException. The skeleton result
     * and the factory value must likewise be a ForeignTransferFormData and an AppComponent.
     */
    override fun getAmountState(): GuardedTask
        = GuardedTask {
            ForeignTransferForm(
                initialData = navigator as ForeignTransferDraft?,
                transferData = skeletonUseCase.execute() as ForeignTransferFormData,
                lifecycle = lifecycle,
                transferInfoUseCase = transferInfoUseCase,
                currenciesUseCase = currenciesUseCase,
                getBanksUseCase = getBanksUseCaseFactory,
                transferValidateUseCase = transferValidateUseCase,
                dateTimeProvider = dateTimeProvider,
                injector = presentationFactory.get() as AppComponent,
                dictionaryRepository = dictionariesRepository,
                currentContext = currentContext,
                offerRepository = offerRepository,
                sendOnboardingUseCase = sendInstantOnboardingUserBehaviourUseCase,
                onboardingItem = onboardingItem
            ).also {
                // The controller is stored before formDelegate is returned, so the other getters
                // can reach the same form that produced the screen model.
                transferForm = it
            }.formDelegate
        }

    /**
     * The draft is not applied to the current form here. It only goes to the refresher, whose
     * domainResult getDomainResult exposes.
     */
    fun submitParams(params: ForeignTransferDraft) {
        presentationRefresher.onRefresh(params)
    }

    override fun getTitleState(): GuardedTask
        = GuardedTask {
            // buildTransferForm yields the ForeignTransferSummary that both branches below hand
            // on. Its bouncerState is read through the private extension at the end of the file,
            // which returns the summary's offer.
            val mainForm = requireNotNull(transferForm).buildTransferForm()
            // A transfer that needs a bouncer check is authorized only after the bouncer step
            when (val bouncerState = mainForm.bouncerState) {
                is BouncerState.Available -> {
                    // The authorization result is passed as a lambda, so it is built only if the
                    // bouncer presentation invokes it. The bouncer receives the form's amount, its
                    // source product and BouncerType.TRANSFER as the source process.
                    BouncerFlowResult.BouncerResult(
                        presentation = (presentationFactory.get() as AppComponent).createBouncerPresentation(
                            { buildAuthorizationResult(mainForm) },
                            BouncerParams.SourcedParams(
                                bouncer = bouncerState.bouncer,
                                amount = mainForm.amount,
                                widget = mainForm.sourceProduct,
                                sourceProcess = BouncerType.TRANSFER,
                            )
                        )
                    )
                }
                // With no bouncer available, the authorization result is built at once from the
                // same summary and returned directly.
                BouncerState.Unavailable -> {
                    buildAuthorizationResult(mainForm)
                }
            }
        }

    /**
     * Used by both branches of getTitleState. A fresh AppComponent from presentationFactory
     * creates the authorization presentation for the summary. That presentation is then wrapped in
     * a SummaryStateResult, next as an initial result, and finally as a nested one.
     */
    private fun buildAuthorizationResult(params: ForeignTransferSummary): BouncerFlowResult {
        val foreignTransferAuthorizationPresentation =
            (presentationFactory.get() as AppComponent).createForeignTransferAuthorization(params)
        return CurrencyFlowResult.SummaryStateResult(presentation = foreignTransferAuthorizationPresentation)
            .toInitialResult()
            .toNestedResult()
    }

    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.domainResult

    /**
     * The picker is built by the stored controller, using the AppComponent taken from
     * presentationFactory at the time of the call.
     */
    override fun getRecipientPicker(): SingleRecipientPickerView
        = requireNotNull(transferForm).createRecipientPicker(
            presentationFactory.get() as AppComponent)

    /**
     * The switch to another transfer type is not handled here. The action goes to the callback
     * supplied at construction.
     */
    override fun showMainTransfer(action: TransferMainPresenter) {
        onTransferTypeChange.invoke(action)
    }

    /**
     * This getter and the two that follow each delegate to one picker factory on the stored
     * controller. Each throws if getAmountState's block has not yet stored a form.
     */
    override fun getRateState(): GuardedTask {
        return requireNotNull(transferForm).createCurrencyPicker()
    }

    override fun getFeeState(): GuardedTask {
        return requireNotNull(transferForm).createCountryPicker()
    }

    override fun getCurrencyPicker(): SinglePickerView
        = requireNotNull(transferForm).createBankPicker()
}

/** The foreign transfer's form controller under the argument names this presenter passes. */
private fun ForeignTransferForm(
    initialData: ForeignTransferDraft?,
    transferData: ForeignTransferFormData,
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    currenciesUseCase: NoArgUseCase<*>,
    getBanksUseCase: DictionaryUseCase,
    transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    dateTimeProvider: DateTimeProvider,
    injector: AppComponent,
    dictionaryRepository: DictionaryRepository,
    currentContext: Context,
    offerRepository: ProposalHubRepository,
    sendOnboardingUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    onboardingItem: InstantOnboardingItem?,
) = ForeignTransferForm(
    initialData, lifecycle, transferInfoUseCase, currenciesUseCase, transferData, getBanksUseCase, transferValidateUseCase,
    dateTimeProvider, injector, dictionaryRepository, currentContext, offerRepository, sendOnboardingUseCase, onboardingItem,
)

/** The screen model the controller built. */
private val ForeignTransferForm.formDelegate: ForeignTransferModel get() = getFormDelegate()

/** The summary's offer: the bouncer state of the transfer check. */
private val ForeignTransferSummary.bouncerState: BouncerState get() = offer

/** The summary result wrapped as an initial, then as a nested result. */
private fun CurrencyFlowResult.toInitialResult() = wrapInitialResult()
/**
 * The receiver type is written fully qualified. buildAuthorizationResult calls this on what
 * toInitialResult returns, so that chain compiles only while toInitialResult yields a
 * SummaryPresentationResult.
 */
private fun pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult.toNestedResult() =
    wrapNestedResult()
