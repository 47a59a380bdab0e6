/*
 * Reduces parking settings to a single ParkingStatus.
 */
package pl.dorlelor.square.app.feature.parking.presentation.mapper

import pl.dorlelor.square.app.feature.parking.ParkingSettings
import pl.dorlelor.square.app.feature.parking.ParkingStatus

object SettingsStatusMapper {
    fun map(settings: ParkingSettings): ParkingStatus {
        // An active service wins whatever the user flag says: active with the user flag set gives
        // ACTIVE, while inactive with the user flag set gives DEACTIVATED.
        return when {
            !settings.isServiceActive && settings.userDisabledServiceParking -> ParkingStatus.DEACTIVATED
            settings.isServiceActive -> ParkingStatus.ACTIVE
            else -> ParkingStatus.INACTIVE
        }
    }
}
