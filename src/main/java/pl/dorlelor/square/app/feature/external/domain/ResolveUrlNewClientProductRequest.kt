/*
 * Serializable request body with snake_case JSON keys. Only returnUrl is non-null; codeChallenge
 * and idDocument accept null.
 */
package pl.dorlelor.square.app.feature.external.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResolveUrlNewClientProductRequest(
    @SerialName("code_challenge")
    val codeChallenge: String?,
    @SerialName("return_url")
    val returnUrl: String,
    @SerialName("id_document")
    val idDocument: String?,
)
