/*
 * Returns the default ParkingTab held by a ParkingTabChanged event, in a shape that fits
 * EventConfiguration's parameterFactory.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.ParkingEvent.ParkingTabChanged
import pl.dorlelor.square.app.feature.parking.domain.ParkingTab

object ParkingDetailsExtractor {

    fun getParkingDetails(it: ParkingTabChanged): ParkingTab {
        return it.defaultTab
    }
}
