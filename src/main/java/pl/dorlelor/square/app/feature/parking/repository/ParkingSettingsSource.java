package pl.dorlelor.square.app.feature.parking.repository;

import kotlin.coroutines.Continuation;

/**
 * Settings lookup; ParkingVehicleSource extends this, so vehicle sources expose settings too.
 */
public interface ParkingSettingsSource {
    Object getSettings(Continuation completionHandler);
}
