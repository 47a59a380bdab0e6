/*
 * Serializable wrapper that holds proposal details in a single list field.
 */
package pl.dorlelor.square.app.feature.proposals.hub

import kotlinx.serialization.Serializable

@Serializable
data class ProposalList(
    val list: List<ProposalDetails>,
)
