/*
 * Logs in in two steps. loginWithCredentials sends an add-device request keyed by the checked
 * device's deviceUid and returns the server's ConfirmationResult. confirmLogin then confirms an
 * AwaitingConfirmation using the confirmation secret, with deviceUid as the authorization token.
 * From a completed confirmation it takes the mobile login, saves it with the chosen authorization
 * type as the mobile profile, and returns it.
 */
package pl.dorlelor.square.app.feature.login.repository

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.util.HashUtils
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.ConfirmRequest
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails
import pl.dorlelor.square.app.feature.login.DeviceCheckPassed
import pl.dorlelor.square.app.feature.login.LoginResult
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.user.mobile.AddDeviceRequest
import pl.dorlelor.square.app.network.client.ApiClient

class QuickLoginRepository(
    private val publicClient: ApiClient,
    private val mobileProfileRepository: MobileProfileDataSource,
    private val deviceInformation: DeviceInformation,
) : LoginDataSource {
    override suspend fun loginWithCredentials(
        secret: String,
        devicePin: String,
        deviceCheckPassed: DeviceCheckPassed
    ): ConfirmationResult {
        // Only the hash of the PIN is sent. The raw devicePin never goes into the request.
        val hash = HashUtils.computeHash(devicePin)

        return publicClient.sessionFeature.addDevice(
            deviceCheckPassed.deviceUid,
            AddDeviceRequest(
                mobilePassword = secret,
                devicePin = hash,
                previousId = deviceInformation.deviceModel
            )
        )
    }

    override suspend fun confirmLogin(
        awaitingConfirmation: AwaitingConfirmation,
        deviceCheckPassed: DeviceCheckPassed,
        confirmationSecret: String,
        authorizationType: AuthorizationType
    ): LoginResult {
        // Only a completed result is accepted. A PendingConfirmation throws IllegalStateException,
        // so a second confirmation step fails the whole quick login.
        val confirmResponse = when (val confirmResult = publicClient.confirmations.confirm(
            ConfirmRequest.createWithAuthorization(
                uuid = awaitingConfirmation.uuid,
                token = confirmationSecret,
                authorizationToken = deviceCheckPassed.deviceUid
            )
        )) {
            is ConfirmationResult.CompletedResult -> confirmResult.response

            is ConfirmationResult.PendingConfirmation -> throw IllegalStateException(
                "in quick login another confirmation is not supported"
            )
        }

        // If the response is not ConfirmationDetails, or any link in the chain is null, error()
        // throws IllegalStateException and no profile is saved.
        val login = ((confirmResponse as? ConfirmationDetails)
            ?.response?.mobileAddDevice?.mobileLogin) ?: error("Mobile login should not be null")

        // The profile is saved only after a non-null login has been extracted.
        mobileProfileRepository.saveProfile(
            MobileProfileModel(
                login = login,
                authorizationType = authorizationType
            )
        )
        return LoginResult(login = login)
    }
}
