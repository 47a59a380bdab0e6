/*
 * Contract for a lifecycle-bound list screen that also takes actions: it builds a ListContent from
 * a Placeholder, gives a GuardedTask per item Placeholder, and exposes a MessagesScreen as filters
 * and a StateHolder as status.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface MessageListContract extends LifecycleOwner, ActionPresentation {

    void applySearchText();

    ListContent createPresenter(Placeholder placeholder);

    GuardedTask getListItem(Placeholder placeholder);

    MessagesScreen getFilters();

    StateHolder getStatus();

}
