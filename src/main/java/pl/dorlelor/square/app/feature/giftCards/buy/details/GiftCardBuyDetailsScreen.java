/*
 * Contract for a lifecycle-bound gift-card buy details screen, exposing a rich-text title, a
 * guarded balance task and a factory building DetailsState from a placeholder.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface GiftCardBuyDetailsScreen extends LifecycleOwner {

    RichText getTitle();

    GuardedTask getBalance();

    DetailsState createDetails(Placeholder placeholder);
}
