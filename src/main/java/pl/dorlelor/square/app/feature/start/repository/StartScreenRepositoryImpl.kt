/*
 * Gets start screen info by activating the device through DeviceApi. Any exception is logged and
 * turned into a null result.
 */
package pl.dorlelor.square.app.feature.start.repository

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse

class StartScreenRepositoryImpl(
    private val publicMobileApi: DeviceApi,
) : StartRemoteSource {

    override suspend fun fetchInfo(deviceId: String): StartScreenInfoResponse? {
        return try {
            // A non-null result of another type throws ClassCastException here, and the catch
            // below turns that into null too.
            publicMobileApi.activateDevice(deviceId) as StartScreenInfoResponse?
        } catch (e: Exception) {
            SquareLogger.error(e, "startScreenInfo failed")
            null
        }
    }
}
