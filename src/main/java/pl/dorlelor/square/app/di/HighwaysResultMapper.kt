/*
 * Maps a VehicleOperationResultData into the authorization result factory for adding a vehicle.
 * invoke forwards to toPresentation, which wraps the data in
 * FeatureAction.HighwaysAction.AddVehicle for appComponent.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData

class HighwaysResultMapper(
    private val appComponent: AppComponent,
) : (VehicleOperationResultData) -> AuthorizationResultFactory {

    override fun invoke(resultData: VehicleOperationResultData): AuthorizationResultFactory {
        return toPresentation(resultData)
    }

    /**
     * The result data is passed on as is, and none of its fields are read or checked here.
     */
    private fun toPresentation(resultData: VehicleOperationResultData): AuthorizationResultFactory {
        return appComponent.createResultFactory(FeatureAction.HighwaysAction.AddVehicle(resultData))
    }
}
