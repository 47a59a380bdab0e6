/*
 * Drives the VAT transfer screen. The total amount task builds the form from the host's transfer
 * data and keeps it. The date picker, recipient picker and VAT rate calls then work on that kept
 * form, so the total amount task must have run first. The VAT rate task checks the transfer and
 * either goes straight to VAT authorization or first shows the bouncer offer that the check
 * returned. Members of the external presenter factory interface are forwarded to the order product
 * decorator.
 */
package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation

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
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.form.VatTransferForm2
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.get
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

/**
 * The host is passed to the form as VAT transfer data, so it must be a VatTransferData or null, or
 * the cast fails.
 */
class VatTransferPresenter(
    private val host: VatTransfersScreen?,
    private val presentationFactory: ValueSupplier<*>,
    private val skeletonUseCase: NoArgUseCase<*>,
    private val transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val dateTimeProvider: DateTimeProvider,
    private val onTransferTypeChange: (TransferMainPresenter) -> Unit,
    private val currentContext: Context,
    private val presentationRefresher: RefreshListener,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val offerRepository: ProposalHubRepository,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    private val instantOnboardingItem: InstantOnboardingItem?,
) : BasePresentation(), VatTransfersView, ExternalPresenterFactory by orderProductDecorator,
    ActionPresentation {

    /**
     * Set inside the total amount task's block, so it stays null until that block has run. Each
     * run replaces it with a fresh form.
     */
    private var form: VatTransferForm2? = null

    /**
     * Builds a new form from the host's transfer data and the use cases, stores it for the other
     * calls, and yields the form's VAT state as the task result.
     */
    override fun getTotalAmount(): GuardedTask
        = GuardedTask {
            VatTransferForm2(
                transferData = host as VatTransferData?,
                skeletonUseCase = skeletonUseCase.execute(),
                lifecycle = lifecycle,
                transferInfoUseCase = transferInfoUseCase,
                dateTimeProvider = dateTimeProvider,
                transferValidateUseCase = transferValidateUseCase,
                appComponent = presentationFactory.get(),
                currentContext = currentContext,
                offerRepository = offerRepository,
                sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
                instantOnboardingItem = instantOnboardingItem
            ).also {
                // Stored before vatState is read, so the later picker and check calls see this
                // form.
                form = it
            }.vatState
        }

    /**
     * Runs the form's transfer check and turns the summary into the next flow step. It needs a
     * form from the total amount task, or requireNotNull throws.
     */
    override fun getVatRate(): GuardedTask
        = GuardedTask {
            // Inside with, this is the check's summary, and buildAuthorizationResult takes it both
            // here and in the bouncer lambda below.
            with(requireNotNull(form).checkTransfer()) {
                // The bouncer state is the offer carried by the summary. Either way the
                // authorization step is built from this summary.
                when (val bouncerState = bouncerState) {
                    // With no offer, authorization is built at once. With an offer, the bouncer
                    // screen is shown first with a transfer-type param, and the authorization
                    // result is only built when the bouncer asks for its initial result.
                    BouncerState.Unavailable ->
                        buildAuthorizationResult(this)

                    is BouncerState.Available ->
                        BouncerFlowResult.BouncerResult(
                            presentationFactory
                                .get<AppComponent>()
                                .createBouncerPresentation(
                                    initialResult = { buildAuthorizationResult(this) },
                                    params = BouncerParams.SourcedParams(
                                        bouncerState.bouncer,
                                        null,
                                        null,
                                        BouncerType.TRANSFER
                                    )
                                )
                        )
                }
            }
        }

    /**
     * Taken straight from the presentation refresher, with no form needed.
     */
    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.domainResult

    /**
     * The date picker is created by the current form, which must already exist.
     */
    override fun getDatePicker(): DatePickerView
        = requireNotNull(form).createDatePicker()

    /**
     * The recipient picker comes from the current form and is handed a component from the
     * presentation factory.
     */
    override fun getRecipientPicker(): SingleRecipientPickerView
        = requireNotNull(form).createRecipientPicker(presentationFactory.get())

    /**
     * Switching to another transfer type is left to the callback given at construction.
     */
    override fun showTransfer(action: TransferMainPresenter) {
        onTransferTypeChange(action)
    }

    /**
     * Wraps the VAT authorization presentation as a summary state result, then as an initial
     * result and then as a nested one. The bouncer path uses the same wrapping, so both paths
     * return the same kind of result.
     */
    private fun buildAuthorizationResult(result: VatTransferCheckResult): BouncerFlowResult =
        CurrencyFlowResult.SummaryStateResult(
            presentationFactory
                .get<AppComponent>()
                .createVatAuthorizationPresentation(result)
        )
            .wrapInitialResult()
            .wrapNestedResult()

}

/** What the form's check returns and the authorization takes: the VAT transfer's summary. */
typealias VatTransferCheckResult = VatTransferSummary

/** The bank's keep-client offer that the check returned with the summary. */
private val VatTransferSummary.bouncerState: BouncerState get() = offer
