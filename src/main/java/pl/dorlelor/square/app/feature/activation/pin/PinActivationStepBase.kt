/*
 * Shared base for PIN activation steps that submit the PIN to the add-device endpoint, then branch
 * on whether the server finished at once or asks for confirmation. submitPin puts the stored new
 * password, an optional secret, the validated PIN and the current device UUID into an
 * AddDeviceRequest. A completed result goes to onSkipAddDeviceConfirmation and yields no event. A
 * pending result becomes an event through the subclass's createConfirmationStep. The private
 * extensions at the end unwrap the two result kinds with casts.
 */
package pl.dorlelor.square.app.feature.activation.pin

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.ConfirmationResponse
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.mobile.AddDeviceRequest

abstract class PinActivationStepBase(
    private val activationProfileStepContainer: ActivationState,
    private val publicMobileApi: DeviceApi,
    private val mobilePasswordRepository: MobileProfileRepository,
    private val onSkipAddDeviceConfirmation: (data: AddDeviceResponse) -> Unit,
    private val deviceInformation: DeviceInformation
) : ActivationForm {

    /**
     * Returns null when the device was added without confirmation, otherwise whatever
     * createConfirmationStep builds.
     */
    protected suspend fun submitPin(token: String, pinValidation: ValidationResult<String>): ActivationEvent? {

        // Throws IllegalArgumentException with "Missing password" before any network call if no
        // normalized new password is stored.
        val password = requireNotNull(activationProfileStepContainer.newPassword?.normalizedPassword) { "Missing password" }
        // Null at least when pinStep is null, in which case the request carries a null secret.
        val secret = activationProfileStepContainer.pinStep?.normalizedCode()

        val request = AddDeviceRequest(
                mobilePassword = password,
                devicePin = pinValidation.requireValue(),
                secret = secret,
                previousId = deviceInformation.uuid
        )

        // An exception from this call propagates out of submitPin before the cache is cleared or
        // any callback runs.
        val addDeviceResult = publicMobileApi.addDevice(token, request)

        // The repository is only touched when the device was added with a secret
        secret?.let {
            mobilePasswordRepository.clearCache()
        }

        return when (addDeviceResult) {
            is ConfirmationResult.CompletedResult     -> {
                // T is inferred as AddDeviceResponse from the callback's parameter, so a response
                // of another type fails with ClassCastException at this call rather than inside
                // the extension.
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
     * Subclasses turn the pending confirmation and the validated PIN into the next activation
     * event, or null.
     */
    protected abstract fun createConfirmationStep(
            awaitingConfirmation: AwaitingConfirmation,
            pin: String
    ): ActivationEvent?

}

/** The completed addDevice response: the mobile login of the added device. */
typealias AddDeviceResponse = ConfirmationResponse.MobileAddDevice

/**
 * The cast to T is unchecked because T is erased at runtime; only the caller's expected type
 * decides what is actually checked.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> ConfirmationResult.CompletedResult.requireResponse(): T = response as T

/**
 * A pending result whose response is not an AwaitingConfirmation throws ClassCastException here.
 */
private val ConfirmationResult.PendingConfirmation.confirmWithData: AwaitingConfirmation
    get() = response as AwaitingConfirmation
