/*
 * Declares one suspend-style call that fetches update status.
 */
package pl.dorlelor.square.app.feature.application.update.repository;

import kotlin.coroutines.Continuation;

public interface UpdateStatusRepository {
  Object fetchStatus(Continuation continuation);
}
