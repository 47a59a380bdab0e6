/*
 * Serializable gift-card description with a required short text and an optional long one.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GiftCardDescriptionModel(
    @SerialName("short")
    val short: String,
    @SerialName("long")
    val long: String?,
)
