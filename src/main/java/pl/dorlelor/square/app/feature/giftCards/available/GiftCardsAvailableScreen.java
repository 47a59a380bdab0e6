/*
 * Gives the available gift cards screen a title, its items as a guarded task and an action built
 * for each voucher id, under lifecycle ownership.
 */
package pl.dorlelor.square.app.feature.giftCards.available;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.Placeholder;

public interface GiftCardsAvailableScreen extends LifecycleOwner {
    RichText getTitle();
    GuardedTask getItems();
    GiftCardsAvailableAction createPresenter(Placeholder voucherId);
}
