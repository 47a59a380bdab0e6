/*
 * Holds a base64 PKCS12 client certificate and its password; ClientCertificate aliases it.
 */
package pl.dorlelor.square.lib.network

data class CallCertificate(
    val certificate: String,
    val password: String
)

typealias ClientCertificate = CallCertificate
