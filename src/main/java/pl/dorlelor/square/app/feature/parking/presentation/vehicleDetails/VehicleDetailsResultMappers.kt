package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse

/**
 * The vehicle details result as the authorization result mapper names it: VehicleDetailsMapper's
 * success state (a vehicle that already had an id was edited, one without was added: that picks the
 * title) and its error state.
 */
object VehicleDetailsResultMapper {
    fun mapSuccess(vehicle: VehicleResponse): ProcessResultModel = VehicleDetailsMapper.INSTANCE.createState(vehicle.vehicleId != null)

    fun mapFailure(): ProcessResultModel = VehicleDetailsMapper.INSTANCE.createDefaultState()
}
