/*
 * Loads parking history for a ParkingHistoryRequest, returning the result through the coroutine
 * continuation.
 */
package pl.dorlelor.square.app.feature.parking.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryRequest;

public interface ParkingHistorySource {

    Object getParkingHistory(ParkingHistoryRequest request, Continuation completion);
}
