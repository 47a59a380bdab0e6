/*
 * Declares the ticket-list screen contract, a lifecycle owner that is also an action presentation,
 * exposing a read-only filter, state as a guarded task, a title, and an init yielding a list
 * action.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface TicketListScreen extends LifecycleOwner, ActionPresentation {
    public abstract ReadOnlyStateHolder getFilter();

    public abstract GuardedTask getState();

    public abstract RichText getTitle();

    public abstract ListAction init(Placeholder p);
}
