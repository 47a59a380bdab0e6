/*
 * Declares suspend-style offer operations, each taking a Continuation and returning either the
 * result or the suspension marker. Offers can be fetched by type and query string or by category,
 * and a section can be fetched by proposal status. Offers can be counted by type, and one offer
 * can have its enabled flag set or be deleted by id. A special offer can be saved.
 */
package pl.dorlelor.square.app.feature.proposals.hub.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.bouncer.SpecialOffer;
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus2;
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferCategory;
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType;

public interface ProposalHubRepository {
    Object fetchOffers(OfferType offerType, String query, Continuation continuation);

    Object fetchOfferSection(ProposalStatus2 proposalStatus2, Continuation continuation);

    Object countOffers(OfferType offerType, Continuation continuation);

    Object updateOfferStatus(String offerId, boolean enabled, Continuation continuation);

    Object deleteOffer(String offerId, Continuation continuation);

    Object fetchOffersByCategory(OfferCategory offerCategory, Continuation continuation);

    Object saveSpecialOffer(SpecialOffer specialOffer, Continuation continuation);
}
