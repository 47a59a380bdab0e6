/*
 * Joins every parking source into one facade and adds vehicle update by plate number and removal
 * by id; fetchAll and getSettings arrive through two parents but stay single methods.
 */
package pl.dorlelor.square.app.feature.parking.repository;

import kotlin.coroutines.Continuation;

public interface ParkingRepositoryFacade extends ParkingDataSource, ParkingCurrentSource, ParkingHistorySource, ParkingVehicleSource {
    Object updateVehicle(final String plateNumber, final Continuation completion);

    Object removeVehicle(final String id, final Continuation completion);
}
