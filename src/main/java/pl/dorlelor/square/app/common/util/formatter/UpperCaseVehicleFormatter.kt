/*
 * Formats a vehicle by upper-casing its license plate and returning what CaseUtils.maskMiddle
 * makes of that string.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.CaseUtils
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse

object UpperCaseVehicleFormatter : VehicleFormatter {

    override fun format(vehicle: VehicleResponse): String {

        val string = vehicle.licensePlate.uppercase()

        return CaseUtils.maskMiddle(string)
    }
}
