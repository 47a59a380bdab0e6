/*
 * Holds a gift card category read from JSON, which carries only card ids; the matching card models
 * are supplied in code through cards.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.feature.content.domain.Content.Icon

@Serializable
data class GiftCardsCategoryModel(
    @SerialName("id") val id: String,
    @SerialName("name") val name: String,
    @SerialName("icon") val icon: Icon,
    @SerialName("is_expanded") val isExpanded: Boolean,
    @SerialName("cards") val cardsIds: List<String>,
    @Transient val cards: List<GiftCardModel> = emptyList(),
) {
    /**
     * Computed once at construction from cards, so it stays empty after decoding until copy passes
     * cards in; it keeps every card whose status is not INACTIVE.
     */
    @Transient
    val activeCards: List<GiftCardModel> = cards.filter { it.status != GiftCardStatus.INACTIVE }
}
