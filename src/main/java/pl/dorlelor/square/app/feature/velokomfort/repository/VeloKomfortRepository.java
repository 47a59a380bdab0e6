/*
 * Single fetch operation, a Kotlin suspend function compiled to take a Continuation.
 */
package pl.dorlelor.square.app.feature.velokomfort.repository;

import kotlin.coroutines.Continuation;

public interface VeloKomfortRepository {
   Object fetch(Continuation continuation);
}
