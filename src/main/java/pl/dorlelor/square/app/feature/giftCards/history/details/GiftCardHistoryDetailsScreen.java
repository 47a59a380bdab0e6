/*
 * Contract for a lifecycle-bound gift-card history details screen with a guarded task, a rich-text
 * title and a factory building a DetailsResult from a placeholder.
 */
package pl.dorlelor.square.app.feature.giftCards.history.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface GiftCardHistoryDetailsScreen extends LifecycleOwner {

    GuardedTask getTask();

    RichText getTitle();

    DetailsResult createResult(Placeholder placeholder);
}
