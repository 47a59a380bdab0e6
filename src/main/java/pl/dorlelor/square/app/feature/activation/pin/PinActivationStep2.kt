/*
 * Runs the second PIN-entry activation screen and picks the next activation step once the user
 * submits. On completion it checks the entered PIN for length and against the PIN held on the
 * biometric step of the shared ActivationState. It then fetches activation agreements with the
 * device step's temporary token. Valid input leads to an agreements step or to submitPin from
 * PinActivationStepBase. Invalid input rewinds the ActivationState step stack.
 */
package pl.dorlelor.square.app.feature.activation.pin

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.AgreementApi
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.activation.ActivationInteraction
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.AgreementsStep
import pl.dorlelor.square.app.feature.activation.definepassword.PasswordInputValidator
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel
import pl.dorlelor.square.lib.translations.Translations.ActivationTranslations

class PinActivationStep2(
    scopeProvider: ChangeNotifier,
    private val activationProfileStepContainer: ActivationState,
    publicMobileApi: DeviceApi,
    private val agreementsApi: AgreementApi,
    mobilePasswordRepository: MobileProfileRepository,
    onSkipAddDeviceConfirmation: (AddDeviceResponse) -> Unit,
    deviceInformation: DeviceInformation
) : PinActivationStepBase(
    activationProfileStepContainer,
    publicMobileApi,
    mobilePasswordRepository,
    onSkipAddDeviceConfirmation,
    deviceInformation
) {

    /**
     * Read once at construction, so definePassword keeps this snapshot and never sees a later
     * replacement of biometricStep.
     */
    private val activationProfile = activationProfileStepContainer.biometricStep

    /**
     * Holds the earlier PIN as the reference value; its error on a failed check is what gets
     * stored on widgetNavigator.
     */
    private val definePassword = PasswordInputValidator(
        activationProfile?.pin,
        ActivationTranslations.pinActivation.validationMessages.mismatch,
        ActivationTranslations.pinActivation.validationMessages.invalid
    )

    /**
     * The minimum length of 4 here matches minPinSize on the screen below; change both together.
     */
    private val pinForm = FormFieldValidator(
        bridge = FormBridge(
            TextInputFactory.createDefaulted(
                label = TextNodeFactory.createPlainText("", "authorization_page.token"),
                tag = "pin",
                inputType = Choice.Second
            )
        ),
        validator = TextValidator(minLength = 4),
        scopeProvider = scopeProvider
    )

    private val screen = ActivationStep.DescriptionTableStep(
        title = ActivationTranslations.pinActivation.title,
        subtitle = ActivationTranslations.pinActivation.subtitle,
        actionClose = ActivationInteraction.Close,
        buttons = SpacedDescriptionRow(ActivationTranslations.pinActivation.description),
        fields = AuthorizationInputModel(
            secondaryButtonAction = ActivationInteraction.Skip,
            pinInputModel = pinForm.bridge.uiModel,
            minPinSize = 4
        )
    )

    /**
     * Returns the same screen instance each time, so the input model bound through pinForm.bridge
     * stays the one the UI renders.
     */
    override val state get() = screen

    override suspend fun awaitCompletion(): ActivationEvent? {
        val codeResult = pinForm.validate()
        // The cast needs the field's data to be a String; the password check runs even when the
        // length check has already failed.
        val passwordResult = definePassword.validate(codeResult.data as String)

        val confirmationType = activationProfileStepContainer.deviceStep?.value
            ?.activationConfirmationType

        // Both checks must pass: for example, a 4-digit PIN that differs from the stored one is
        // invalid.
        val isValid = codeResult.isValid && passwordResult.isValid

        // The token is required before any branch, so a missing device step throws here even for
        // invalid input.
        val token = requireNotNull(activationProfileStepContainer.deviceStep?.value?.temporaryToken) { "Missing token" }
        // The agreement fetch happens on every call, including the invalid-input path.
        val agreements = agreementsApi.fetchAgreement(AgreementType.ACTIVATION, token).items

        // Branch order matters: voice SMS is checked first, so a valid PIN with VOICESMS and an
        // empty agreement list still goes to AgreementsStep rather than submitPin.
        return when {
            isValid && confirmationType == NewDeviceResponse.ActivationConfirmationType.VOICESMS -> {
                AgreementsStep(null, agreements = agreements)
            }

            isValid && agreements.isEmpty() -> {
                submitPin(token, codeResult as ValidationResult<String>)
            }

            isValid && agreements.isNotEmpty() -> {
                AgreementsStep(null, agreements = agreements)
            }

            else -> {
                // The first popped step is dropped; the one below it is shown again
                activationProfileStepContainer.popStep()
                // The second pop must return a step; a stack with fewer than two entries throws
                // here.
                val lastState = requireNotNull(activationProfileStepContainer.popStep())
                activationProfileStepContainer.widgetNavigator = passwordResult.error
                lastState
            }
        }
    }

    /**
     * Used by the base class for a pending confirmation; it carries the awaiting response with no
     * agreements, and pin is not used.
     */
    override fun createConfirmationStep(
        response: AwaitingConfirmation,
        pin: String
    ) = AgreementsStep(response, agreements = emptyList())
}
