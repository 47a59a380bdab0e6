/*
 * Reads defaultTab from a ParkingTabSelected event, doing the same as the ParkingTabChanged
 * extractor.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.ParkingEvent.ParkingTabSelected
import pl.dorlelor.square.app.feature.parking.domain.ParkingTab

object ParkingDetailsFromEventExtractor {

    fun getParkingDetails(it: ParkingTabSelected): ParkingTab {
        return it.defaultTab
    }
}
