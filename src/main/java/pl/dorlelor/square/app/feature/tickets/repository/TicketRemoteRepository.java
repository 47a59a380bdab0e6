/*
 * Joins both contracts; one checkUserLock implementation satisfies both identical declarations.
 */
package pl.dorlelor.square.app.feature.tickets.repository;

public interface TicketRemoteRepository extends UserLockRepository, TicketPurchaseRepository {
}
