package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A tab whose sections hold no proposals has no proposal (null).
 */
@Serializable
data class OfferTab(
    val type: OfferTabType,
    val description: String,
    val sections: List<OfferSection>
) {
    // First proposal across all sections; derived, so it is not serialized.
    @Transient
    val proposal = sections.flatMap { it.proposals }.firstOrNull()
}
