/*
 * Declares suspending operations on user locks: checking, requesting, confirming, refreshing,
 * removing and clearing locks, and reading the lock state. Each method has the suspend-function
 * shape, with a trailing Continuation and an Object result.
 */
package pl.dorlelor.square.app.feature.tickets.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.Optional;
import pl.dorlelor.square.app.feature.tickets.CheckUserLockListResponse;
import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest;
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets;
import pl.dorlelor.square.app.feature.tickets.TicketsFavoritesResponse;

public interface UserLockRepository {

    Object checkUserLock(CheckUserLockRequest checkUserLockRequest, Continuation<? super Optional<CheckUserLockListResponse>> continuation);

    /**
     * The continuation is typed for a PurchasedTickets.Ticket, so that is the value this call
     * resumes with.
     */
    Object removeUserLock(String id, Continuation<? super PurchasedTickets.Ticket> continuation);

    Object confirmUserLock(String id, Continuation continuation);

    Object clearUserLocks(Continuation continuation);

    Object getUserLockState(Continuation<? super TicketsFavoritesResponse> continuation);

    Object refreshUserLock(Continuation continuation);

    Object requestUserLock(String id, Continuation continuation);
}
