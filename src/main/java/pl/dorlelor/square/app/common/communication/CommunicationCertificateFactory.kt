package pl.dorlelor.square.app.common.communication

import korlibs.crypto.h
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.AppConfig
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse

class CommunicationCertificateFactory(
    private val deviceInformation: DeviceInformation,
    private val configuration: AppConfig,
) {

    fun createCertificate(sessionCreateResponse: SessionCreateResponse): CommunicationCertificate? {
        // With communication disabled no certificate is built and the token is never read.
        if (configuration.communication.disabled) {
            return null
        }

        val token = runCatching {
            // Drops the first 32 characters. A shorter token throws, and the error is logged and
            // then rethrown.
            sessionCreateResponse.token?.substring(32)
        }.onFailure {
            SquareLogger.error(it, "Token is too short")
        }.getOrThrow()

        // Password is a hash of the token tail, the communication secret and the device id
        val password = h.a("$token${configuration.communication.secret}${deviceInformation.deviceId}".encodeToByteArray()).a()

        // A missing device certificate still yields null, after the password was computed.
        return CommunicationCertificate(
            certificate = sessionCreateResponse.deviceCertificate ?: return null,
            password = password
        )
    }
}
