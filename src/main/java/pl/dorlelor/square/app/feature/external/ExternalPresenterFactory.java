/*
 * Resolves an offer for an offer type asynchronously in Kotlin suspend style, where the
 * Continuation carries the result and the return is Object, and builds the external screen
 * presenter for a given offer id.
 */
package pl.dorlelor.square.app.feature.external;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen;
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ExternalPresenterFactory {
    Object resolveOffer(OfferType offerType, Continuation continuation);
    ExternalScreen createScreenPresenter(Placeholder offerId);
}
