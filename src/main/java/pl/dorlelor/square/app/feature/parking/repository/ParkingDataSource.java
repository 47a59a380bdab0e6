/*
 * Groups location, session, fetch and settings calls into one interface with no members of its
 * own.
 */
package pl.dorlelor.square.app.feature.parking.repository;

public interface ParkingDataSource extends ParkingLocationSource, ParkingSessionSource, ParkingFetchSource, ParkingSettingsSource {

}
