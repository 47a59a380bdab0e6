/*
 * Extends the check repository with the other gift-card operations: fetching a user segment,
 * config, paged history and terms, and buying a card. Every method follows the Kotlin suspend
 * convention, taking a Continuation last and returning Object, so the real result reaches the
 * caller only through the coroutine machinery.
 */
package pl.dorlelor.square.app.feature.giftCards.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardBuyRequest;
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryListRequest;
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment;

public interface GiftCardRepository extends GiftCardCheckRepository {

    Object fetchSegment(UserSegment segment, Continuation continuation);

    Object fetchConfig(Continuation continuation);

    Object fetchHistory(GiftCardsHistoryListRequest request, Continuation continuation);

    Object buyGiftCard(GiftCardBuyRequest request, Continuation continuation);

    Object fetchTerms(Continuation continuation);
}
