/*
 * Carries a virtual card proposal's offer id, mapped to the serial name id_offer.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfferVirtualCardProposal(
    @SerialName("id_offer") val idOffer: String
)
