/*
 * Contract for a lifecycle-bound history list screen: it supplies a title, a state holder and a
 * list model, and builds both its guarded task and its list action from a placeholder.
 */
package pl.dorlelor.square.app.feature.giftCards.history.list;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface GiftCardHistoryListScreen extends LifecycleOwner {

    RichText getTitle();

    GuardedTask getTask(Placeholder placeholder);

    StateHolder getState();

    GiftCardsHistoryListModel getModel();

    GiftCardsHistoryListAction createAction(Placeholder placeholder);
}
