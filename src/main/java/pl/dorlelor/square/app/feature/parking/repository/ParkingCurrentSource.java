/*
 * Adds fetching of the current parking on top of the general fetch-all call.
 */
package pl.dorlelor.square.app.feature.parking.repository;

import kotlin.coroutines.Continuation;

public interface ParkingCurrentSource extends ParkingFetchSource {
    Object fetchCurrent(Continuation completion);
}
