package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Deserialization fails when every section has no proposals, because proposal uses first().
 */
@Serializable
data class OfferTab(
    val type: OfferTabType,
    val description: String,
    val sections: List<OfferSection>
) {
    // First proposal across all sections; derived, so it is not serialized.
    @Transient
    val proposal = sections.flatMap { it.proposals }.first()
}
