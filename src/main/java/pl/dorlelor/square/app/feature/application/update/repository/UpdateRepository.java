/*
 * Declares three update operations, check, download and config fetch, each taking a Continuation
 * and returning Object.
 */
package pl.dorlelor.square.app.feature.application.update.repository;

import kotlin.coroutines.Continuation;

public interface UpdateRepository {
  Object checkForUpdate(Continuation continuation);
  Object downloadUpdate(Continuation continuation);
  Object fetchConfig(Continuation continuation);
}
