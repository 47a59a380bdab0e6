/*
 * Pairs two nullable strings, recording and challenge; either may be null.
 */
package pl.sylano.networking.data.dto.document_response_v5.document_structure

data class Challenge(
    val recording: String?,
    val challenge: String?
)
