/*
 * Events of the vehicle details flow: the screen being dismissed, an add-vehicle result to
 * present, and a guarded task for asynchronous data verification.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult

sealed class VehicleDetailsEvent : CommonMarker {
    object Dismissed : VehicleDetailsEvent()

    data class ShowAddVehicleResult(val result: PresentationResult) : VehicleDetailsEvent()

    data class DataVerificationAsync(val result: GuardedTask) : VehicleDetailsEvent()
}
