/*
 * Serializable request body whose only field is sent under the name return_url.
 */
package pl.dorlelor.square.app.feature.external.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResolveUrlRequest(
    @SerialName("return_url")
    val returnUrl: String,
)
