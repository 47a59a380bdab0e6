/*
 * Builds a communication certificate from a session-creation response, pairing the response's
 * device certificate with a hashed password. It returns null in mock-server mode or when the
 * response has no device certificate, and throws when the token is too short.
 */
package pl.dorlelor.square.app.common.communication

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.util.computeHash
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse

class CommunicationCertificateFactory(
    private val deviceInformation: DeviceInformation,
    private val configuration: AppConfiguration2,
) {

    fun createCertificate(sessionCreateResponse: SessionCreateResponse): CommunicationCertificate? {
        // Mock-server mode returns before the token is read, so a short token cannot throw here.
        if (configuration.communication.useMockServer) {
            return null
        }

        val token = runCatching {
            // Keeps the token from index 32 on; a token shorter than 32 characters makes substring
            // throw.
            sessionCreateResponse.token?.substring(32)
        }.onFailure {
            // The failure is logged and then rethrown by getOrThrow, so the caller receives the
            // exception rather than null.
            SquareLogger.error(it, "Token is too short")
        }.getOrThrow()

        // Password is a hash of the token tail, the communication secret and the device id
        val password = "$token${configuration.communication.apiSalt}${deviceInformation.androidId}".computeHash()

        // A missing device certificate returns null even though the password has already been
        // computed.
        return CommunicationCertificate(
            certificate = sessionCreateResponse.deviceCertificate ?: return null,
            password = password
        )
    }
}
