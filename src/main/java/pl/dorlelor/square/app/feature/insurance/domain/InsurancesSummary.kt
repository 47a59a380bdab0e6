package pl.dorlelor.square.app.feature.insurance.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal

/**
 * Serializable summary of insurances, stored under the serial name list instead of the property
 * name, together with a list of contextual proposals.
 */
@Serializable
data class InsurancesSummary(
    @SerialName("list")
    val insurances: List<Insurance>,
    val proposals: List<ContextualProposal>,
)
