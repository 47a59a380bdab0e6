/*
 * Pairs a resolve response with an offer proposal, which defaults to null.
 */
package pl.dorlelor.square.app.feature.external.domain

import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal

data class ExternalServiceUseCaseResult(
    val response: ResolveResponse,
    val offer: OfferProposal? = null,
)
