/*
 * Declares the archived-tickets screen contract: a lifecycle owner that exposes its state as a
 * guarded task and a title, and turns a placeholder into an action through init.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.archived;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ArchivedTicketsScreen extends LifecycleOwner {
    public abstract GuardedTask getState();

    public abstract RichText getTitle();

    public abstract ArchivedTicketsAction init(Placeholder p);
}
