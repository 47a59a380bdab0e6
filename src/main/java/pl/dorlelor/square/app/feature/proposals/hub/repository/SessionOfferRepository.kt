/*
 * Implements ProposalHubRepository by forwarding every call to the offerApi of the injected
 * ApiClient2, keeping no cache or state of its own. Some methods first wrap their arguments into
 * request objects: a non-null filter becomes an OfferQuery, and the notification flag becomes an
 * OfferFullQuery.
 */
package pl.dorlelor.square.app.feature.proposals.hub.repository

import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus2
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferCategory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferQuery
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferFullQuery
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.network.client.ApiClient2

class SessionOfferRepository(
    private val sessionClient: ApiClient2
) : ProposalHubRepository {

    /**
     * A null filter is passed on as null rather than wrapped, so the API gets no query object.
     */
    override suspend fun fetchOffers(type: OfferType, filter: String?) =
        sessionClient.offerApi.fetchOfferDetails(type, filter?.let { OfferQuery(it) })

    override suspend fun fetchOfferSection(section: ProposalStatus2): ProposalList =
        sessionClient.offerApi.fetchProposals(section)

    /**
     * Returns the plain unfiltered fetchOffers result; nothing is counted in this class.
     */
    override suspend fun countOffers(type: OfferType) = fetchOffers(type, null)

    /**
     * The flag is only carried inside OfferFullQuery; the id goes to fetchFullOffer unchanged.
     */
    override suspend fun updateOfferStatus(id: String, sendEmailNotification: Boolean) =
        sessionClient.offerApi.fetchFullOffer(id, OfferFullQuery(sendEmailNotification))

    override suspend fun deleteOffer(id: String) {
        sessionClient.offerApi.activateInterestRateIncrease(id)
    }

    override suspend fun fetchOffersByCategory(category: OfferCategory) =
        sessionClient.offerApi.fetchPhantoms(category)

    override suspend fun saveSpecialOffer(specialOffer: SpecialOffer) {
        sessionClient.offerApi.activateSpecialOffer(specialOffer)
    }
}
