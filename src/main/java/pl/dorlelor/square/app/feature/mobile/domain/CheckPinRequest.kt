/*
 * Serializable request model that carries a PIN as its single string field.
 */
package pl.dorlelor.square.app.feature.mobile.domain

import kotlinx.serialization.Serializable

@Serializable
data class CheckPinRequest(
    val pin: String
)
