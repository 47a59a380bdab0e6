/*
 * Runs the voice-SMS activation screen, whose only button is Skip, and on completion registers the
 * device. It builds an add-device request from the credentials and from earlier steps stored on
 * the shared ActivationState. It sends the request through DeviceApi and routes the result. A
 * completed registration goes to onSkipAddDeviceConfirmation and ends the flow with null. A
 * pending one moves on to AwaitingConfirmationStep.
 */
package pl.dorlelor.square.app.feature.activation.voicesms

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.activation.ActivationInteraction
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.AwaitingConfirmationStep
import pl.dorlelor.square.app.feature.activation.pin.AddDeviceResponse
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.mobile.AddDeviceRequest
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations.ActivationTranslations

class VoiceSmsActivationStep(
    private val activationProfileStepContainer: ActivationState,
    private val publicMobileApi: DeviceApi,
    private val mobilePasswordRepository: MobileProfileRepository,
    private val deviceInformation: DeviceInformation,
    private val onSkipAddDeviceConfirmation: (AddDeviceResponse) -> Unit,
) : ActivationForm {

    override val state = ActivationStep.TwoDescriptionStep(
        title = ActivationTranslations.voiceSmsActivation.title,
        subtitle = ActivationTranslations.voiceSmsActivation.subtitle,
        actionClose = ActivationInteraction.Close,
        buttons = Button(
            style = Button.ButtonStyle.secondary(),
            label = ActivationTranslations.voiceSmsActivation.buttonLabel,
            action = ActivationInteraction.Skip
        ),
        fields = SpacedDescriptionRow(text = ActivationTranslations.voiceSmsActivation.description),
        suffix = SpacedDescriptionRow(text = ActivationTranslations.voiceSmsActivation.secondDescription)
    )

    override suspend fun awaitCompletion(): ActivationEvent? {
        // Destructuring is positional, so the component order of createCredentials' result must
        // stay password, token, PIN.
        val (mobilePassword, temporaryToken, devicePin) = activationProfileStepContainer.createCredentials()
        // A missing pinStep leaves this null, which sends a null secret and skips the settings
        // fetch below.
        val confirmationType = activationProfileStepContainer.pinStep?.normalizedCode()
        // Each summary item becomes an agreement entry through toString; with no summary step the
        // list is null.
        val devices = activationProfileStepContainer.summaryStep?.items

        val data = AddDeviceRequest(
            devicePin = devicePin,
            mobilePassword = mobilePassword,
            secret = confirmationType,
            agreements = devices?.map { it.toString() },
            previousId = deviceInformation.uuid
        )

        // The request goes out before the settings fetch, so that fetch only follows a returned
        // add-device result.
        val addDeviceResult = publicMobileApi.addDevice(temporaryToken, data)
        if (confirmationType != null) {
            // The returned settings are not kept here.
            mobilePasswordRepository.getSettings()
        }

        return when (addDeviceResult) {
            is ConfirmationResult.CompletedResult -> {
                // The cast requires a completed response to be an AddDeviceResponse; the inner
                // return null leaves the function directly.
                onSkipAddDeviceConfirmation.invoke(addDeviceResult.response as AddDeviceResponse)
                return null
            }

            is ConfirmationResult.PendingConfirmation -> AwaitingConfirmationStep(addDeviceResult.response as AwaitingConfirmation)
        }
    }
}
