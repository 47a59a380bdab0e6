/*
 * Holds the short and long texts of a variant description, read from the JSON keys short and long;
 * either text may be null.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GiftCardVariantDescriptionModel(
    @SerialName("short")
    val shortText: String?,
    @SerialName("long")
    val longText: String?,
)
