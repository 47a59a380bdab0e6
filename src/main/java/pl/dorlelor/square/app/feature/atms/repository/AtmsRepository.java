/*
 * Declares one suspend-style call that fetches ATMs, taking a Continuation and returning Object.
 */
package pl.dorlelor.square.app.feature.atms.repository;

import kotlin.coroutines.Continuation;

public interface AtmsRepository {
  Object fetchAtms(Continuation continuation);
}
