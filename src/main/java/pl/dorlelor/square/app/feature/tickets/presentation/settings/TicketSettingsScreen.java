/*
 * Declares the ticket settings screen contract, an action presentation and lifecycle owner
 * exposing state as a guarded task, a status list model, a title, and an init yielding a settings
 * action.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface TicketSettingsScreen extends ActionPresentation, LifecycleOwner {
    public abstract GuardedTask getState();

    public abstract TicketsInvoiceSettingsFirstModel getStatusList();

    public abstract RichText getTitle();

    public abstract TicketsSettingsAction init(Placeholder p);
}
