/*
 * Drives the domestic transfer screen: the amount task builds a DomesticTransferForm2 from the
 * injected use cases and keeps it, and the title task, date picker and recipient picker then read
 * from that kept form. The title task turns the form's transfer check result into either a direct
 * authorization result or a bouncer presentation whose authorization is built only when the
 * bouncer asks for it. Dispatched params and the domain result both go through the same
 * RefreshListener, and ExternalPresenterFactory calls are forwarded to orderProductDecorator. The
 * amount task must run before the title task or either picker is used, since those throw on a null
 * form.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.wrapInitialResult
import pl.dorlelor.square.app.common.util.wrapNestedResult
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerParams
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerType
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.form.DomesticTransferForm2
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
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

/**
 * presentationFactory.get() is used in two ways: it is passed as-is to the form and the recipient
 * picker, but cast to AppComponent for the bouncer and the authorization, so there it must yield
 * an AppComponent or the cast throws ClassCastException.
 */
class DomesticTransferPresenter(
    private val dialog: DomesticTransferContract?,
    private val presentationFactory: ValueSupplier<*>,
    private val skeletonUseCase: NoArgUseCase<*>,
    private val transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val domesticTransferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val dateTimeProvider: DateTimeProvider,
    private val onTransferTypeChange: (TransferMainPresenter) -> Unit,
    private val currentContext: Context,
    private val presentationRefresher: RefreshListener,
    private val offerRepository: ProposalHubRepository,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val instantOnboardingItem: InstantOnboardingItem?,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
) : BasePresentation(),
    DomesticTransferView,
    ExternalPresenterFactory by orderProductDecorator,
    ActionPresentation {

    /**
     * Set only inside the getAmountState task, and each run replaces it with a new form, so the
     * title and pickers use the most recently built one. It stays null until that task has run,
     * and every reader calls requireNotNull, which throws IllegalArgumentException in that case.
     */
    private var form: DomesticTransferForm2? = null

    override fun getAmountState(): GuardedTask = GuardedTask {
        // dialog is cast to DomesticTransferEntryModel?, so it must be null or of that type or the
        // cast throws; a null dialog gives the form null params. skeletonUseCase is invoked again
        // on every run to supply the selection.
        DomesticTransferForm2(
            params = dialog as DomesticTransferEntryModel?,
            lifecycle = lifecycle,
            transferInfoUseCase = transferInfoUseCase,
            currentContext = currentContext,
            selection = skeletonUseCase.invoke(),
            dateTimeProvider = dateTimeProvider,
            domesticTransferValidateUseCase = domesticTransferValidateUseCase,
            appComponent = presentationFactory.get(),
            instantOnboardingItem = instantOnboardingItem,
            sendOnboardingBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
            offerRepository = offerRepository,
        ).also { form = it }.presenter
    }

    /**
     * The check result is read once and captured by the deferred lambda below, so on the bouncer
     * path the authorization is built from the same checkResult object the bouncer's product and
     * amount were taken from.
     */
    override fun getTitleState(): GuardedTask = GuardedTask {
        val checkResult = requireNotNull(form).buildTransferCheckResult()

        // When a bouncer is available, authorization is deferred until the bouncer flow completes.
        when (val offer = checkResult.offer) {
            // Unavailable returns the authorization result at once; Available gets the bouncer
            // from the offer itself and is tagged BouncerType.TRANSFER.
            BouncerState.Unavailable -> buildAuthorizationResult(checkResult)
            is BouncerState.Available -> BouncerFlowResult.Bouncer(
                (presentationFactory.get() as AppComponent).createBouncerPresentation(
                    authorizationResultBuilder = { buildAuthorizationResult(checkResult) },
                    bouncer = BouncerParams.SourcedParams(
                        bouncer = offer.bouncer,
                        widget = checkResult.commonSummary.sourceProduct,
                        amount = checkResult.commonSummary.amount,
                        sourceProcess = BouncerType.TRANSFER,
                    )
                )
            )
        }
    }

    /**
     * Shares the RefreshListener that dispatchParams pushes params into; this presenter only
     * forwards in both directions.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.getDomainResult()

    override fun getDatePicker(): DatePickerView = requireNotNull(form).createDatePicker()

    /**
     * Like getTitleState, both pickers need the form from getAmountState. The recipient picker
     * also receives the raw presentationFactory value, without the AppComponent cast.
     */
    override fun getRecipientPicker(): SingleRecipientPickerView =
        requireNotNull(form).createRecipientPicker(presentationFactory.get())

    /**
     * Hands the chosen main-transfer presenter to the constructor callback unchanged; this
     * presenter does not switch screens itself.
     */
    override fun showMainTransfer(action: TransferMainPresenter) =
        onTransferTypeChange.invoke(action)

    /**
     * Params dispatched here go only to the refresher; the form is built from the constructor's
     * dialog, not from these params.
     */
    fun dispatchParams(params: DomesticTransferEntryModel) =
        presentationRefresher.onRefresh(params)

    /**
     * Used both directly when no bouncer is offered and as the deferred builder when one is. The
     * SummaryStateResult is wrapped with wrapInitialResult first and wrapNestedResult last, and
     * that last result is returned.
     */
    private fun buildAuthorizationResult(checkResult: DomesticTransferSummary): BouncerFlowResult {
        return CurrencyFlowResult.SummaryStateResult(
            (presentationFactory.get() as AppComponent)
                .domesticTransferAuthorization(checkResult)
        )
            .wrapInitialResult()
            .wrapNestedResult()
    }

    /**
     * isSupportedType is an exclusion check over a six-member set that is rebuilt on each call:
     * EMAIL_TRANSFER or STANDING_ORDER gives false, and any other ItemType value gives true.
     */
    companion object {
        /**
         * Onboarding item types that InstantOnboardingMapper gives a screen to; the others have no
         * onboarding to show on a transfer tab.
         */
        fun isSupportedType(type: InstantOnboardingItem.ItemType): Boolean = type !in setOf(
            InstantOnboardingItem.ItemType.BLIK_P2PR,
            InstantOnboardingItem.ItemType.EMAIL_TRANSFER,
            InstantOnboardingItem.ItemType.PHONE_TRANSFER,
            InstantOnboardingItem.ItemType.PHOTO_TRANSFER,
            InstantOnboardingItem.ItemType.STANDING_ORDER,
            InstantOnboardingItem.ItemType.VAT_OWN_TRANSFER,
        )
    }
}

/** The bouncer under the argument names this presenter passes: the authorization it defers, and the bouncer's params. */
private fun AppComponent.createBouncerPresentation(
    authorizationResultBuilder: suspend () -> BouncerFlowResult,
    bouncer: BouncerParams,
): BouncerView = createBouncerPresentation(authorizationResultBuilder, bouncer)
