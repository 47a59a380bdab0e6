/*
 * Serializable response body that carries the decoded list of gift card models.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.Serializable

@Serializable
data class GiftCardsListResponse(
    val cards: List<GiftCardModel>,
)
