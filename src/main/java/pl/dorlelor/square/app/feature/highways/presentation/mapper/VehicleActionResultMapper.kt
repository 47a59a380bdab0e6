/*
 * Builds the result screens for a vehicle action. mapSuccess makes a success model titled with the
 * vehicle's joined manufacturer, model and plate, with a fixed subtitle and one ChooseAccount
 * button. mapResponse and mapFailure send failures on to HighwaysErrorMapper.map without change.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.lib.translations.Translations

object VehicleActionResultMapper {

    /**
     * Unlike the add-vehicle success, the subtitle is a fixed translation built with listOf. It
     * never lists operators, so resultData is read only for the vehicle name.
     */
    fun mapSuccess(resultData: VehicleOperationResultData): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            title = translations.actionSuccess.title(vehicleName = formatVehicle(resultData)),
            subtitle = listOf(translations.actionSuccess.subtitle()),
            buttons = listOf(
                ProcessResultNavigationMessage(
                    label = translations.actionSuccess.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }

    /**
     * Only the parameter type differs from mapFailure. Both return the same model for the same
     * payload.
     */
    fun mapResponse(response: Any): ProcessResultModel = HighwaysErrorMapper.map(response)

    /**
     * Joins the same way as in AddVehicleResultMapper: null parts are skipped and the rest are
     * joined with single spaces.
     */
    private fun formatVehicle(resultData: VehicleOperationResultData): String =
        listOfNotNull(resultData.manufacturer, resultData.model, resultData.plateNumber).joinToString(" ")

    /** The failure as [mapResponse] maps it, for the authorization result mapper's payload (which may be null). */
    fun mapFailure(response: Any?): ProcessResultModel = HighwaysErrorMapper.map(response)
}

/** The vehicle-activation result under the name the authorization result mapper imports. */
typealias HighwaysActivateVehicleMapper = VehicleActionResultMapper
