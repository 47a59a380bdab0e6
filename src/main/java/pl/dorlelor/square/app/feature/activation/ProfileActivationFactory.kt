/*
 * Chooses and builds the next activation step by checking, in a fixed priority order, which fields
 * of the shared `ActivationState` are still null. Each `createForm` call first destroys the main
 * lifecycle and takes a new sublifecycle from it for the step being built. Steps that can finish
 * device registration get a callback that pushes a `MobileLoginResult` into the container and
 * writes a presentation event into the actions holder. Container states that fit no branch end in
 * `IllegalStateException`. Missing confirmation data ends in `IllegalArgumentException`.
 */
package pl.dorlelor.square.app.feature.activation

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.AgreementApi
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.api.MobileAuthorizationApi
import pl.dorlelor.square.app.api.PasswordTypeApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.ProfilePresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.haptic_feedback.HapticFeedbackRepository
import pl.dorlelor.square.app.feature.activation.acceptdocuments.AcceptDocumentsPresenter
import pl.dorlelor.square.app.feature.activation.authorization.AuthorizationStep
import pl.dorlelor.square.app.feature.activation.bankingpassword.InternetBankingPasswordActivation
import pl.dorlelor.square.app.feature.activation.bankingpassword.WalletBankingPasswordActivation
import pl.dorlelor.square.app.feature.activation.biometry.BiometryActivation
import pl.dorlelor.square.app.feature.activation.definepassword.DefinePasswordStep
import pl.dorlelor.square.app.feature.activation.definepassword.DefinePasswordValidatedStep
import pl.dorlelor.square.app.feature.activation.definepattern.DefinePatternConfirmStep
import pl.dorlelor.square.app.feature.activation.definepattern.DefinePatternStep
import pl.dorlelor.square.app.feature.activation.login.LoginStep
import pl.dorlelor.square.app.feature.activation.mobileauthorization.MobileAuthorizationFlow
import pl.dorlelor.square.app.feature.activation.passwordtype.PasswordTypePresenter
import pl.dorlelor.square.app.feature.activation.pin.PinActivationStep
import pl.dorlelor.square.app.feature.activation.pin.PinActivationStep2
import pl.dorlelor.square.app.feature.activation.pin.PinActivationFormStep
import pl.dorlelor.square.app.feature.activation.voicesms.VoiceSmsActivationStep
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAvailability
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.ConfirmationResponse
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.InternetBankingPasswordType
import pl.dorlelor.square.app.feature.login.usecase.ObtainTemporaryLoginUseCaseParams
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * Holds only collaborators, not flow progress. Progress lives in `container`, which is also handed
 * to many of the steps built here.
 */
class ProfileActivationFactory(
    private val mainLifecycle: Lifecycle,
    private val container: ActivationState,
    private val checkLoginData: ParamSuspendUseCase<ObtainTemporaryLoginUseCaseParams, NewDeviceResponse>,
    private val hapticFeedbackRepository: HapticFeedbackRepository,
    private val publicUsersApi: PasswordTypeApi,
    private val agreementsApi: AgreementApi,
    private val mobileAuthorizationApi: MobileAuthorizationApi,
    private val biometricService: BiometricStatusHolder,
    private val mobilePasswordRepository: MobileProfileRepository,
    private val publicMobileApi: DeviceApi,
    private val dateTimeProvider: DateTimeProvider,
    private val confirmationsRepository: ConfirmationRepository,
    private val confirmationUseCase: PostprocessedUseCase,
    private val appCoroutineScope: CoroutineScope,
    private val behaviourRepository: BehaviourSender,
    private val presentationFactory: ProfilePresentationFactory,
    private val deviceInformation: DeviceInformation,
    private val actions: ReadOnlyStateHolder<*>,
) {

    /**
     * Fails with `IllegalArgumentException` ("wrong state of activity container") when no
     * confirmation is available. Otherwise it wraps the confirmation in an `AuthorizationStep`.
     */
    private fun createAuthorizationStep(
        confirmation: AwaitingConfirmation?,
        lifecycle: Lifecycle,
    ) = requireNotNull(confirmation) { "wrong state of activity container" }.let {
        // Inside the last lambda, `it` is that lambda's own argument, not the confirmation bound
        // by `let`. Completion data therefore goes to `handleMobileAddDevice`.
        AuthorizationStep(
            lifecycle,
            it,
            dateTimeProvider,
            container,
            confirmationUseCase,
            appCoroutineScope,
            confirmationsRepository,
            presentationFactory,
            actions,
            { handleMobileAddDevice(it) },
        )
    }

    /**
     * If `awaitingStep` is set, its confirmation is returned even when that confirmation is null,
     * with no fallback. Only without an `awaitingStep` does it try `summaryStep`'s confirmation
     * and then the container's own.
     */
    private val confirmation
        get() = if (container.awaitingStep != null) {
            container.awaitingStep?.confirmation
        } else {
            container.summaryStep?.confirmation ?: container.confirmation
        }

    /**
     * Gives the response only when `smsStep` holds a `ConfirmationResult.PendingConfirmation`. No
     * `smsStep`, or any other result, yields null.
     */
    private val pendingConfirmation
        get() = container.smsStep?.value
            ?.let { it as? ConfirmationResult.PendingConfirmation }
            ?.response

    /**
     * Typed as `Any` so it can be passed as a step callback. The caller must supply a
     * `ConfirmationResponse.MobileAddDevice`.
     */
    private fun handleMobileAddDevice(data: Any) {
        // Any other argument type makes this cast throw `ClassCastException`.
        val addDevice = data as ConfirmationResponse.MobileAddDevice
        // Records the mobile login and its required onboarding action as a new step. It then asks
        // the actions holder, via an unchecked cast that allows writing through the star
        // projection, to show the activation configuration presentation.
        container.pushStep(
            MobileLoginResult(
                mobileLogin = addDevice.mobileLogin,
                onboardingStep = addDevice.requiredAction,

                )
        )
        (actions as ReadOnlyStateHolder<Any?>).writeCurrent(
            DomainPresentationEvent(GuardedTask {
                // The presentation is built inside the `GuardedTask` block rather than here. It
                // reads the container, which already holds the `MobileLoginResult` pushed above.
                presentationFactory.createActivationConfigurationPresentation(container)
            })
        )
    }

    /**
     * Calls `destroy` on the main lifecycle, then returns a new sublifecycle of it for the form
     * being built.
     */
    private fun resetLifecycle() =
        mainLifecycle.apply {
            destroy()
        }.createSublifecycle()

    /**
     * Returns `Nothing`, so it can end any `when` branch or elvis. It throws
     * `IllegalStateException` with a fixed message.
     */
    private fun failInvalidState(): Nothing =
        error("wrong state of ActivationProfilStepContainer")

    // Builds the form for the first activation step that has not been completed yet.
    fun createForm(): ActivationForm {
        // Runs before any branch is chosen, so the lifecycle is reset even when the choice below
        // ends in an exception.
        val activityLifecycle = resetLifecycle()
        // Branches are tested top to bottom and the first match wins, so their order is the step
        // order. Example: with `registrationStep` and `deviceStep` set but `verificationStep`
        // null, the `PasswordTypePresenter` is built whatever the later fields hold.
        return when {
            // No registration data yet, so the flow starts at login.
            container.registrationStep == null ->
                LoginStep(activityLifecycle, publicUsersApi)

            container.deviceStep == null -> {
                // The password type chosen at registration picks the screen: `Masked` and `Hidden`
                // get different activations. A null type or any other subtype is an invalid state.
                when (container.registrationStep?.passwordType) {
                    is InternetBankingPasswordType.Masked -> {
                        // The explicit cast is needed because `container.registrationStep` is read
                        // through another object, so the `is` check above does not smart-cast it.
                        InternetBankingPasswordActivation(
                            lifecycle = activityLifecycle,
                            activationArgs = container.registrationStep,
                            internetBankingPasswordType = container.registrationStep?.passwordType as InternetBankingPasswordType.Masked,
                            checkDeviceUseCaseT = checkLoginData,
                            hapticFeedbackRepository = hapticFeedbackRepository
                        )
                    }

                    InternetBankingPasswordType.Hidden -> {
                        WalletBankingPasswordActivation(
                            lifecycle = activityLifecycle,
                            activationArgs = container.registrationStep,
                            checkDeviceUseCaseT = checkLoginData,
                            hapticFeedbackRepository = hapticFeedbackRepository
                        )
                    }

                    else -> failInvalidState()
                }
            }

            // The device is checked but no authorization type has been chosen yet.
            container.verificationStep == null -> {
                PasswordTypePresenter(activityLifecycle.onVisible)
            }

            // As an expression with no else, this `when` must cover every `AuthorizationType`, so
            // a new type needs a branch here and in the confirmation branch below. A missing
            // `verificationStep` fails as an invalid state.
            container.newPassword == null ->
                when (container.verificationStep?.value
                    ?: failInvalidState()) {
                    AuthorizationType.PATTERN ->
                        DefinePatternStep(activityLifecycle, container)

                    AuthorizationType.TRADITIONAL_PASSWORD ->
                        DefinePasswordStep(activityLifecycle, container)
                }


            // Confirms the secret just defined, using the same type as above. The widget navigator
            // is cleared before the confirm step is built.
            container.passwordStep == null -> {
                container.clearWidgetNavigator()
                when (container.verificationStep?.value
                    ?: failInvalidState()) {
                    AuthorizationType.PATTERN ->
                        DefinePatternConfirmStep(activityLifecycle, container)

                    AuthorizationType.TRADITIONAL_PASSWORD ->
                        DefinePasswordValidatedStep(activityLifecycle, container)
                }
            }


            // Needs both the web confirmation type and the temporary token from `deviceStep`. A
            // null token fails with "Temporary token cannot be null!". A null confirmation type
            // fails with "Web confirmation type cannot be null!", both as
            // `IllegalArgumentException`.
            container.smsStep == null ->
                container.deviceStep?.value?.webConfirmationType
                    ?.let { confirmationType ->
                        requireNotNull(container.deviceStep?.value?.temporaryToken) { "Temporary token cannot be null!" }
                            .let { tempToken ->
                                MobileAuthorizationFlow(
                                    webConfirmationType = confirmationType,
                                    agreementsApi = agreementsApi,
                                    mobileAuthorizationApi = mobileAuthorizationApi,
                                    temporaryToken = tempToken
                                )
                            }
                    }
                    ?: throw IllegalArgumentException("Web confirmation type cannot be null!")


            // Applies only when `smsStep` ended as `PendingConfirmation`. If its response is not
            // an `AwaitingConfirmation`, the safe cast gives null and `createAuthorizationStep`
            // fails.
            container.smsStep?.value is ConfirmationResult.PendingConfirmation && container.codeStep == null ->
                createAuthorizationStep(pendingConfirmation as? AwaitingConfirmation, activityLifecycle)

            // The biometric type is read only once the status is AVAILABLE.
            container.pinStep == null && biometricService.getStatusFlow().value == BiometricAvailability.AVAILABLE -> {
                // Offered only while `pinStep` is unset. With any status other than `AVAILABLE`,
                // this branch is skipped and the PIN branches below are checked instead.
                BiometryActivation(
                    biometryType = biometricService.getTypeFlow().value,
                    mobilePasswordRepository = mobilePasswordRepository
                )
            }

            // The `NEW_PIN` path has two stages keyed on different fields. `PinActivationFormStep`
            // is used until `biometricStep` is set, then `PinActivationStep2` until
            // `agreementsStep` is set.
            container.biometricStep == null && container.deviceStep?.value?.requiredAction == NewDeviceResponse.RequiredAction.NEW_PIN ->
                PinActivationFormStep(activityLifecycle.onStack, container, publicMobileApi)

            // Second `NEW_PIN` stage. It clears the widget navigator first and receives the
            // add-device callback, so it can finish registration directly.
            container.agreementsStep == null && container.deviceStep?.value?.requiredAction == NewDeviceResponse.RequiredAction.NEW_PIN -> {
                container.clearWidgetNavigator()
                PinActivationStep2(
                    activityLifecycle.onStack,
                    container,
                    publicMobileApi,
                    agreementsApi,
                    mobilePasswordRepository,
                    { handleMobileAddDevice(it) },
                    deviceInformation
                )
            }

            // Devices whose required action is `CHECK_PIN` get a single step guarded by
            // `confirmationStep`, instead of the two `NEW_PIN` stages.
            container.confirmationStep == null && container.deviceStep?.value?.requiredAction == NewDeviceResponse.RequiredAction.CHECK_PIN ->
                PinActivationStep(
                    activityLifecycle.onStack,
                    container,
                    publicMobileApi,
                    agreementsApi,
                    mobilePasswordRepository,
                    { handleMobileAddDevice(it) },
                    presentationFactory,
                    deviceInformation
                )

            // Document acceptance runs only when the container lists at least one agreement. A
            // null or empty list falls through to the voice-SMS and final authorization checks.
            container.summaryStep == null && !container.agreements.isNullOrEmpty() ->
                AcceptDocumentsPresenter(
                    stackScope = activityLifecycle.onStack,
                    container = container,
                    store = container.registrationStep,
                    publicMobileApi = publicMobileApi,
                    behaviourRepository = behaviourRepository,
                    mobilePasswordRepository = mobilePasswordRepository,
                    deviceInformation = deviceInformation,
                    onSkipAddDeviceConfirmation = { handleMobileAddDevice(it) }
                )

            // Voice-SMS confirmation applies only to devices whose activation confirmation type is
            // `VOICESMS`, and only until `awaitingStep` is set.
            container.awaitingStep == null && container.deviceStep?.value?.activationConfirmationType == NewDeviceResponse.ActivationConfirmationType.VOICESMS ->
                VoiceSmsActivationStep(
                    activationProfileStepContainer = container,
                    publicMobileApi,
                    mobilePasswordRepository,
                    deviceInformation,
                    onSkipAddDeviceConfirmation = { handleMobileAddDevice(it) }
                )

            // Final regular step: authorization with the confirmation chosen by the `confirmation`
            // getter (awaiting, then summary, then container). Once `errorStep` is set and no
            // earlier branch matched, the state is treated as invalid.
            container.errorStep == null ->
                createAuthorizationStep(confirmation, activityLifecycle)

            else -> failInvalidState()
        }
    }
}
