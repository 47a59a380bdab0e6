/*
 * Formats a vehicle as its license plate upper-cased, with no other change.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse

object VehicleUpperFormatter : VehicleFormatter {
    override fun format(vehicle: VehicleResponse): String {
        val plate = vehicle.licensePlate
        return plate.uppercase()
    }
}
