/*
 * Serializable request model, visible only inside its module, holding one PIN string.
 */
package pl.dorlelor.square.app.feature.mobile.domain

import kotlinx.serialization.Serializable

@Serializable
internal data class ValidatePinRequest(
    val pin: String
)
