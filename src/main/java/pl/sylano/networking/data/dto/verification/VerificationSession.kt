/*
 * Holds a verification session in camelCase form; only accessToken is a var, so it can change
 * after construction.
 */
package pl.sylano.networking.data.dto.verification

data class VerificationSession(
    val bcName: String?,
    val clientTid: String?,
    val documentId: String,
    val lang: String?,
    val sessionId: String,
    val state: String?,
    var accessToken: String?,
)
