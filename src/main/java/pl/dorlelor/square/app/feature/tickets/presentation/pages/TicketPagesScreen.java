/*
 * Marks the ticket pages screen as a stateful presentation with nothing added.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.pages;

import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface TicketPagesScreen extends StatefulPresentation {
}
