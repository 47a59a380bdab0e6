/*
 * Adds paged and single-ticket fetches to the lock, purchase and settings contracts; each takes a
 * trailing Continuation and returns Object.
 */
package pl.dorlelor.square.app.feature.tickets.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.Paginator;

public interface TicketRepository extends UserLockRepository, TicketPurchaseRepository, TicketSettingsRepository {

    Object fetchTicketsPage(Paginator paginator, String ticketId, Continuation continuation);

    Object fetchTicketDetails(String ticketId, Continuation continuation);
}
