/*
 * Factory that builds a list action from a placeholder.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list;

import pl.dorlelor.square.app.widget.Placeholder;

public interface TicketListFactory {
    ListAction create(
            Placeholder p
    );
}
