/*
 * Serializable offer payload: type and requiredAction default to Optional.Absent and
 * instantOnboardingItem to null, while tabs has no default and must be present.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Optional

@Suppress("unused")
@Serializable
data class OfferDetails(
    val type: Optional<OfferType> = Optional.Absent,
    val tabs: List<OfferTab>,
    @SerialName("required_action")
    val requiredAction: Optional<RequiredAction> = Optional.Absent,
    @SerialName("instant_onboarding")
    val instantOnboardingItem: InstantOnboardingItem? = null,
) {
    /**
     * Proposal of the first tab, if any.
     */
    @Transient
    val offerProposal: OfferProposal? = tabs.firstOrNull()?.proposal
}
