/*
 * Declares the ticket-details screen contract, which is also a pager page and so can sit inside a
 * paged view, exposing read-only state, the ticket model, a title, and an init that turns a
 * placeholder into a details action.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.details;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface TicketDetailsScreen extends LifecycleOwner, PagerState.Page {
    public abstract ReadOnlyStateHolder getState();

    public abstract TicketDetailsModel getTicket();

    public abstract RichText getTitle();

    public abstract DetailsAction init(Placeholder p);
}
