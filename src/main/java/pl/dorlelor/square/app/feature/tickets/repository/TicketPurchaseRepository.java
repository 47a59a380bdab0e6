/*
 * Declares suspending operations for ticket purchases: checking and retyping user locks, and
 * purchasing, reserving, cancelling, sending, transferring, activating, validating and deleting
 * tickets. Each method is a Kotlin suspend function in its Java form. It takes a trailing
 * Continuation and returns either its result or the coroutine suspension marker.
 */
package pl.dorlelor.square.app.feature.tickets.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.Optional;
import pl.dorlelor.square.app.feature.tickets.CheckUserLockListResponse;
import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest;
import pl.dorlelor.square.app.feature.tickets.CheckUserLockResponse;
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets;
import pl.dorlelor.square.app.feature.tickets.Ticket;
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest;

public interface TicketPurchaseRepository {

    /**
     * UserLockRepository declares this method with the same signature, so a type implementing both
     * interfaces needs only one method. The continuation is typed to resume with an Optional
     * wrapping the lock list response.
     */
    Object checkUserLock(CheckUserLockRequest checkUserLockRequest, Continuation<? super Optional<CheckUserLockListResponse>> continuation);

    Object sendPurchasedTicket(PurchasedTickets.Ticket ticket, List<PurchasedTickets.Ticket> items, String id, Continuation continuation);

    Object cancelPurchase(String id, String value, Continuation continuation);

    Object purchaseTickets(TicketPurchaseRequest ticketPurchaseRequest, Continuation continuation);

    Object reservePurchase(String id, String value, Continuation continuation);

    Object transferTickets(List<PurchasedTickets.Ticket> tickets, List<PurchasedTickets.Ticket> items, String id, Continuation continuation);

    Object activateTicket(Ticket ticket, String id, Continuation continuation);

    Object validateTicket(String id, String value, Continuation continuation);

    Object updateLockType(String id, CheckUserLockResponse.LockType lockType, Continuation continuation);

    Object deleteTicket(String ticketId, Continuation continuation);
}
