/*
 * Builds the success result shown after a vehicle is removed. The vehicle's manufacturer, model
 * and plate are put into a translated title, followed by one subtitle and an action that leads to
 * the account choice. formatResultData prepares the vehicle text, buildResultState assembles the
 * model, and mapSuccess forwards to buildResultState. Failures pass through map or mapFailure to
 * HighwaysResponseMapper.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.lib.translations.Translations

object ResultDataMapper {

    fun map(response: Any): ProcessResultModel = HighwaysResponseMapper.map(response)

    /**
     * Null parts are dropped before joining, so no doubled spaces appear. For example,
     * manufacturer "X", model null and plate "AB 123" give "X AB 123", and all three null give an
     * empty string.
     */
    private fun formatResultData(resultData: VehicleOperationResultData) =
        listOfNotNull(resultData.manufacturer, resultData.model, resultData.plateNumber).joinToString(" ")

    /**
     * All texts come from the resultData translation, and only the title depends on the vehicle.
     */
    fun buildResultState(resultData: VehicleOperationResultData): ProcessResultModel {
        val resultDataTranslation = Translations.HighwaysTranslations.resultData()

        return ProcessResultModel.create(
            type = ProcessResultSuccess,
            title = resultDataTranslation.format(formatResultData(resultData)),
            subtitles = listOf(resultDataTranslation.value()),
            actions = listOf(
                ProcessResultNavigationMessage(
                    title = resultDataTranslation.label(),
                    action = ProcessResultEntityDestination(AuthorizationAction2.ChoiceAction.ChooseAccount)
                )
            )
        )
    }

    /** The removed vehicle's result as the authorization result mapper asks for it. */
    fun mapSuccess(resultData: VehicleOperationResultData): ProcessResultModel = buildResultState(resultData)

    /**
     * This is the only entry point here that accepts a null response.
     */
    fun mapFailure(response: Any?): ProcessResultModel = HighwaysResponseMapper.map(response)
}

/** The remove-vehicle result under the name the authorization result mapper imports. */
typealias HighwaysRemoveVehicleMapper = ResultDataMapper
