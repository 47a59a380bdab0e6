/*
 * Registers this device for a login: any stored token is cleared, a new-device request is sent
 * with the credentials, a password hash and device details, and the returned token is stored
 * before the response is returned to the caller.
 */
package pl.dorlelor.square.app.feature.login.repository

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.repository.token.TokenRepository
import pl.dorlelor.square.app.common.util.HashUtils
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceRequest
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.network.additionalData.DeviceAdditionalDataSource
import pl.dorlelor.square.app.network.client.ApiClient

class DeviceRegistrationRepository(
    private val publicClient: ApiClient,
    private val deviceInformation: DeviceInformation,
    private val tokenRepository: TokenRepository,
) : LoginRepository {

    override suspend fun login(login: String, password: String): NewDeviceResponse {
        // The old token is cleared before the request. If newDevice throws, saveToken is never
        // reached, so no token is left stored.
        tokenRepository.clearToken()

        // The hash of the password goes into the request as deviceUid.
        val hash = HashUtils.computeHash(password)

        val response = publicClient.sessionFeature().newDevice(
            NewDeviceRequest(
                walletLogin = login,
                walletPassword = password,
                deviceUid = hash,
                additionalData = DeviceAdditionalDataSource(deviceInformation).getAdditionalData(),
                deviceBrand = deviceInformation.deviceBrand,
                deviceUuid = deviceInformation.deviceUuid,
                deviceModel = deviceInformation.deviceModel,
            )
        )
        // The token is stored only after the request succeeds, so the stored token always comes
        // from this response.
        tokenRepository.saveToken(response.token)

        return response
    }
}
