/*
 * Gives the gift card agreements screen a title, its items as a guarded task and an agreements
 * action built for each gift card id, under lifecycle ownership.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.agreements;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.Placeholder;

public interface GiftCardAgreementsScreen extends LifecycleOwner {
    RichText getTitle();
    GuardedTask getItems();
    AgreementsAction createPresenter(Placeholder giftCardId);
}
