/*
 * checkGiftCard takes a Continuation and returns Object, the Kotlin suspend-function convention,
 * so callers run it from coroutines.
 */
package pl.dorlelor.square.app.feature.giftCards.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardCheckRequest;

public interface GiftCardCheckRepository {

    Object checkGiftCard(GiftCardCheckRequest request, Continuation continuation);
}
