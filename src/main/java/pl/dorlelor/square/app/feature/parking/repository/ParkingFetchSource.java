/*
 * Declares one call that fetches everything, with its result delivered through the coroutine
 * continuation.
 */
package pl.dorlelor.square.app.feature.parking.repository;

import kotlin.coroutines.Continuation;

public interface ParkingFetchSource {
    Object fetchAll(Continuation completion);
}
