package pl.dorlelor.square.app.feature.activation.pin

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.mobile.AddDeviceRequest
import pl.dorlelor.square.app.feature.user.mobile.AddDeviceResponse

abstract class PinActivationStepBase(
    private val activationProfileStepContainer: ActivationState,
    private val publicMobileApi: DeviceApi,
    private val mobilePasswordRepository: MobileProfileRepository,
    private val onSkipAddDeviceConfirmation: (data: AddDeviceResponse) -> Unit,
    private val deviceInformation: DeviceInformation
) : ActivationForm {

    protected suspend fun submitPin(token: String, pinValidation: ValidationResult<String>): ActivationEvent? {

        // Throws IllegalArgumentException before any request when no new password was set, so
        // addDevice is never called without a mobile password.
        val password = requireNotNull(activationProfileStepContainer.newPassword?.normalizedPassword) { "Missing password" }
        // May be null; the request is still sent, and then the repository below is left alone.
        val secret = activationProfileStepContainer.pinStep?.normalizedCode

        val request = AddDeviceRequest(
                mobilePassword = password,
                devicePin = pinValidation.requireValue(),
                secret = secret,
                previousId = deviceInformation.deviceId
        )

        // If this call throws, the repository is not cleared and no callback runs.
        val addDeviceResult = publicMobileApi.addDevice(token, request)

        // The repository is only touched when the device was added with a secret
        secret?.let {
            mobilePasswordRepository.clear()
        }

        // A completed result finishes here via the callback and yields no next event; a pending
        // one goes to the subclass with the same PIN.
        return when (addDeviceResult) {
            is ConfirmationResult.CompletedResult     -> {
                onSkipAddDeviceConfirmation(addDeviceResult.requireResponse())
                null
            }
            is ConfirmationResult.PendingConfirmation -> createConfirmationStep(
                    addDeviceResult.confirmWithData,
                    pinValidation.requireValue()
            )
        }
    }

    /**
     * Called only for a pending confirmation.
     */
    protected abstract fun createConfirmationStep(
            awaitingConfirmation: AwaitingConfirmation,
            pin: String
    ): ActivationEvent?

}
