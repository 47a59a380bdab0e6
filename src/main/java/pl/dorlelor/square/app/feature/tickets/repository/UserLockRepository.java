package pl.dorlelor.square.app.feature.tickets.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest;

/**
 * Every call here is suspend-style: a trailing Continuation and an Object result.
 */
public interface UserLockRepository {

    Object checkUserLock(CheckUserLockRequest checkUserLockRequest, Continuation continuation);

    Object removeUserLock(String id, Continuation continuation);

    Object confirmUserLock(String id, Continuation continuation);

    Object clearUserLocks(Continuation continuation);

    Object getUserLockState(Continuation continuation);

    Object refreshUserLock(Continuation continuation);

    Object requestUserLock(String id, Continuation continuation);
}
