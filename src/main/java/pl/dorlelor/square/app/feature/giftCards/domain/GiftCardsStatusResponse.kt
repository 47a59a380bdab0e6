/*
 * Serializable response whose single flag is read from the JSON key is_limit_used.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GiftCardsStatusResponse(
    @SerialName("is_limit_used") val isLimitUsed: Boolean,
)
