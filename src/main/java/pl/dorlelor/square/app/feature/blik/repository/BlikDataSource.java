/*
 * Declares one suspending fetch whose snapshot comes back untyped as Object.
 */
package pl.dorlelor.square.app.feature.blik.repository;

import kotlin.coroutines.Continuation;

public interface BlikDataSource {

    Object fetchSnapshot(Continuation continuation);
}
