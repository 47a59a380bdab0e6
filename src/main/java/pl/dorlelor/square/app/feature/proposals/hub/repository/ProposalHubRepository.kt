/*
 * Declares the proposals hub's suspending data calls: offers read by type with an optional filter,
 * by section status or by category, a count by type, a status change and a deletion of one offer
 * by its id, and the saving of a special offer.
 */
package pl.dorlelor.square.app.feature.proposals.hub.repository

import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus2
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferCategory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType

/**
 * Suspending offer calls.
 */
interface ProposalHubRepository {
    /**
     * The filter is nullable, so a caller may pass no filter at all.
     */
    suspend fun fetchOffers(type: OfferType, filter: String?): OfferDetails

    suspend fun fetchOfferSection(section: ProposalStatus2): ProposalList

    /**
     * Returns OfferDetails, the same type that fetchOffers gives.
     */
    suspend fun countOffers(type: OfferType): OfferDetails

    /**
     * updateOfferStatus and deleteOffer each address a single offer by its id. The flag asks for
     * an e-mail notification.
     */
    suspend fun updateOfferStatus(id: String, sendEmailNotification: Boolean): OfferProposal

    suspend fun deleteOffer(id: String)

    suspend fun fetchOffersByCategory(category: OfferCategory): OfferPhantom

    suspend fun saveSpecialOffer(specialOffer: SpecialOffer)
}
