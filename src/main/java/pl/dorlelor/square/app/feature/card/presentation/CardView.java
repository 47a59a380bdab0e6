/*
 * Card page contract extended by the credit and debit views. It is a pager page that is also a
 * loyalty-program view, history presenter and lifecycle owner.
 */
package pl.dorlelor.square.app.feature.card.presentation;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram.LoyaltyProgramView;
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;

public interface CardView extends LoyaltyProgramView, HistoryPresenter, LifecycleOwner, PagerState.Page {

    /**
     * The card's domain state holder.
     */
    StateHolder getDomainState();

    /**
     * Takes the go-back placeholder and returns the card action.
     */
    CardAction createPresenter(Placeholder goBack);
}
