/*
 * Declares the inactive-list screen contract: a lifecycle owner exposing a selection state and a
 * title, with an init that turns a placeholder into a presenter result.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface InactiveListScreen extends LifecycleOwner {
    public abstract InactiveListSelectionState getList();

    public abstract RichText getTitle();

    public abstract PresenterResult init(Placeholder p);
}
