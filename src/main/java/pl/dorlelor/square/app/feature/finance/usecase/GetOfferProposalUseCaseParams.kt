/*
 * Holds the filter for proposal lookup: an offer type, a tab type and an optional section type
 * that defaults to null.
 */
package pl.dorlelor.square.app.feature.finance.usecase

import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType

data class GetOfferProposalUseCaseParams(
    val offer: OfferType,
    val tab: OfferTabType,
    val section: OfferSection.Type? = null
)
