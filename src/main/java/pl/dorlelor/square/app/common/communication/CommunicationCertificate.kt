/*
 * Serializable pairing of a certificate string with its password.
 */
package pl.dorlelor.square.app.common.communication

import kotlinx.serialization.Serializable

@Serializable
data class CommunicationCertificate(
    val certificate: String,
    val password: String,
)
