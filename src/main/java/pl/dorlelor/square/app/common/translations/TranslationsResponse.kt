/*
 * Serializable pair of a response body and an optional boundary header value.
 */
package pl.dorlelor.square.app.common.translations

import kotlinx.serialization.Serializable

@Serializable
data class TranslationsResponse(
    val body: String,
    val boundaryHeaderValue: String?
)
