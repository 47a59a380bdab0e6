/*
 * Turns user interactions on the activation screens into actions for the screen. The current form
 * lives in a MutableStateFlow and is built by the ProfileActivationFactory from the steps recorded
 * in the shared ActivationState. Each result is pushed onto that state and the form is rebuilt,
 * and nextStep exposes the step of whatever form is current. createAction first asks the current
 * form for its action, then replaces it for recovery links, retries, skips, closing, dismissal and
 * the agreement PDF. Network lookups and waiting run later inside GuardedTask-wrapped events, not
 * during createAction itself.
 */
package pl.dorlelor.square.app.feature.activation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.api.AgreementApi
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.api.MobileAuthorizationApi
import pl.dorlelor.square.app.api.PasswordTypeApi
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ProfilePresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.haptic_feedback.HapticFeedbackRepository
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.CredentialsRecoveryProcessType
import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.application.update.repository.UpdateStatusRepository
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.login.usecase.ObtainTemporaryLoginUseCaseParams
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.lib.DateTimeProvider

class ActivationPresenter(
    private val presenterFactory: AppPresentationFactory,
    checkDeviceUseCase: ParamSuspendUseCase<ObtainTemporaryLoginUseCaseParams, NewDeviceResponse>,
    hapticFeedbackRepository: HapticFeedbackRepository,
    publicUsersApi: PasswordTypeApi,
    agreementsApi: AgreementApi,
    mobileAuthorizationApi: MobileAuthorizationApi,
    biometricService: BiometricStatusHolder,
    mobilePasswordRepository: MobileProfileRepository,
    publicMobileApi: DeviceApi,
    dateTimeProvider: DateTimeProvider,
    private val stepContainer: ActivationState,
    confirmationsRepository: ConfirmationRepository,
    confirmationUseCase: PostprocessedUseCase,
    appCoroutineScope: CoroutineScope,
    behaviourRepository: BehaviourSender,
    profileActivationPresentationFactory: ProfilePresentationFactory,
    deviceInformation: DeviceInformation,
    private val appInfoRepository: UpdateStatusRepository

) : BasePresentation(), ActivationView {

    /**
     * Maps ResetPassword to the secondary recovery process; every other interaction, in practice
     * Cancel, gets the primary one, and either way the link may be null.
     */
    private fun buildRecoveryStep(
        action: Placeholder,
        link: String?
    ): CredentialsRecoveryProcessType {
        return if (action is ActivationInteraction.ResetPassword) {
            CredentialsRecoveryProcessType.RecoveryProcessSecondary(link)
        } else {
            CredentialsRecoveryProcessType.RecoveryProcessPrimary(link)
        }
    }

    /**
     * Cancel uses the remind-login link, and ResetPassword uses the reset-password link with the
     * interaction's text appended as a path segment.
     */
    private fun resolveLinkAction(entity: Placeholder): ActivationAction {
        return DomainScreenEvent(GuardedTask {
            // a failed lookup still opens the recovery screen, only without a link
            val link = runCatching {
                // The cast sits inside runCatching, so a status of another type also ends with a
                // null link, just like a thrown fetch error.
                appInfoRepository.fetchStatus() as AppInfoResponse
            }.getOrNull()
                ?.links?.let { links ->
                    when {
                        entity == ActivationInteraction.Cancel -> links.linkRemindLogin
                        // For example, a reset link "base" with text "abc" gives "base/abc", and
                        // null text gives "base"; a null reset link stays null.
                        entity is ActivationInteraction.ResetPassword -> links.linkResetPassword?.plus(
                            entity.text?.let { "/$it" }.orEmpty()
                        )

                        else -> null
                    }
                }

            presenterFactory.createCredentialsRecoveryPresentation(
                processType = buildRecoveryStep(entity, link)
            )
        })
    }

    /**
     * Only an ActivationRetry is replaced, by a task that waits for the current form to complete
     * and records its result; any other action passes through unchanged.
     */
    private fun resolveCodeStep(action: ActivationAction): ActivationAction {
        return if (action is ActivationRetry) {
            DomainActionEvent(GuardedTask {
                // The form is read when the task runs, not when the action is created, so it waits
                // on whichever form is current at that moment.
                stateFlow.value.awaitCompletion()?.let(::handleResult)
            })
        } else {
            action
        }
    }

    /**
     * Declared before stateMachine because that constructor reads status, whose getter returns
     * this holder; moved lower, it would still be null at that point.
     */
    private val defaultScope = FlowFactory.createEmptyHolder<Any?>()

    private val stateMachine = ProfileActivationFactory(
        lifecycle,
        stepContainer,
        checkDeviceUseCase,
        hapticFeedbackRepository,
        publicUsersApi,
        agreementsApi,
        mobileAuthorizationApi,
        biometricService,
        mobilePasswordRepository,
        publicMobileApi,
        dateTimeProvider,
        confirmationsRepository,
        confirmationUseCase,
        appCoroutineScope,
        behaviourRepository,
        profileActivationPresentationFactory,
        deviceInformation,
        status
    )

    /**
     * The initial form reflects whatever steps are already held in stepContainer.
     */
    private val stateFlow = MutableStateFlow(stateMachine.createForm())

    /**
     * Shares the same step container, flow and factory that handleResult uses, so both update the
     * one current form.
     */
    private val stepActions = ActivationFormUpdater(stepContainer, stateFlow, stateMachine)

    /**
     * Maps each form to its step, so a new form pushed into stateFlow also changes the exposed
     * step.
     */
    override val nextStep: CurrentActivationStepHolder =
        CurrentActivationStepHolder(
            FlowFactory.mapState(stateFlow, StepSelector.instance)
        )

    override val status: ReadOnlyStateHolder<*>
        get() = defaultScope


    override fun createAction(entity: Placeholder): ActivationAction {

        // Computed for every interaction; branches that return their own action discard it.
        var nextAction = stateFlow.value.createScreen(entity)

        if (entity is ActivationInteraction.Cancel || entity is ActivationInteraction.ResetPassword) {
            nextAction = resolveLinkAction(entity)
        } else if (entity is ActivationInteraction.Skip) {
            nextAction = resolveCodeStep(nextAction)
        } else if (entity is ActivationInteraction.Close) {
            // A Close normally keeps the form's action; only a retry action is swapped for the
            // updater's next step.
            if (nextAction is ActivationRetry) {
                nextAction = stepActions.resolveNextStep()
            }
        } else if (entity is ActivationInteraction.Retry) {
            // Records an empty code input, then rebuilds the form before the retry action is
            // returned.
            handleResult(ActivationCodeInput(null))
            nextAction = ActivationRetry
        } else if (entity is ActivationInteraction.Finish || entity is ActivationInteraction.Confirm) {
            // keeps the action created by the current form
        } else if (entity is ActivationInteraction.Dismiss) {
            nextAction = ActivationDone
        } else if (entity is ActivationInteraction.ShowAgreement) {
            nextAction = PdfPresentationEvent(
                presentation = presenterFactory.createPdfReaderPresentation(
                    request = PdfSource.PathSource(
                        path = entity.agreementFile.filepath,
                        filename = entity.agreementFile.filename
                    ),
                    footer = null
                )
            )
        } else {
            // Unrecognised interactions go to the shared handler with a factory that supplies
            // ActivationRetry.
            nextAction = InteractionUtils.handleUnhandledInteraction(entity, InitialStateFactory.instance)
        }

        return nextAction
    }

    private fun handleResult(result: ActivationEvent) {
        // The step is pushed before the form is rebuilt, so the new form, and through it nextStep,
        // already sees the result.
        stepContainer.pushStep(result)
        stateFlow.value = stateMachine.createForm()
    }
}
