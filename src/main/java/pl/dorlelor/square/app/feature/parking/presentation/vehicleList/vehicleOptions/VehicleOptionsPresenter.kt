package pl.dorlelor.square.app.feature.parking.presentation.vehicleList.vehicleOptions

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListEffect
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListFactory
import pl.dorlelor.square.app.feature.parking.presentation.vehicleList.VehicleListInteractionHandler
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Options screen for one fixed vehicle. The model is rebuilt from that vehicle on each
 * getOptions call. Taps go straight to the shared handler, which may produce no effect.
 */
internal class VehicleOptionsPresenter(
    private val vehicle: VehicleResponse,
    private val interactionHandler: VehicleListInteractionHandler,
) : BasePresentation(), VehicleOptionsScreen, VehicleListFactory {

    override fun getOptions(): ParkingVehicleOptionsModel = VehicleOptionsMapper.map(vehicle)

    override fun create(entity: Placeholder): VehicleListEffect = interactionHandler.create(entity)
}
