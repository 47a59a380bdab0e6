/*
 * Declares the ticket status screen contract: a lifecycle owner exposing state as a guarded task,
 * the status model and a title.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings.status;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface TicketStatusScreen extends LifecycleOwner {
    public abstract GuardedTask getState();

    public abstract TicketsStatusModel getStatus();

    public abstract RichText getTitle();
}
