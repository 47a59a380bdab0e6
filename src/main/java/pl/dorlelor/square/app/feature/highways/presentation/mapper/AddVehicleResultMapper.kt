/*
 * Builds the result screens shown after adding a vehicle. mapSuccess makes a success model:
 * formatVehicle names the vehicle in the title, formatOperators fills the subtitle when operators
 * are present, and one button leads to AuthorizationAction2.Navigation.ChooseAccount. Failure
 * payloads are not handled here; mapResponse and mapFailure pass them unchanged to
 * HighwaysErrorMapper.map, so add-vehicle errors look the same as other highways errors.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object AddVehicleResultMapper {

    fun mapSuccess(resultData: VehicleOperationResultData): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        // listOfNotNull drops the operators entry when resultData.operators is null, so the
        // subtitle list is then empty rather than holding a blank line.
        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            title = translations.addVehicle.successTitle(vehicleName = formatVehicle(resultData)),
            subtitle = listOfNotNull(
                resultData.operators?.let { formatOperators(it) }
            ),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.addVehicle.successButton(),
                    action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }

    /**
     * A response that is not an ApiException still gets a model, because HighwaysErrorMapper falls
     * back to ErrorCode.UNKNOWN.
     */
    fun mapResponse(response: Any): ProcessResultModel = HighwaysErrorMapper.map(response)

    /**
     * Null parts are skipped before joining. For example, manufacturer "Skoda", model null and
     * plate "WA12345" give "Skoda WA12345". If all three are null the result is an empty string.
     */
    private fun formatVehicle(resultData: VehicleOperationResultData): String =
        listOfNotNull(resultData.manufacturer, resultData.model, resultData.plateNumber).joinToString(" ")

    /**
     * The prefix is written once, directly before the first operator, and ", " separates the
     * operators. For example, a prefix "P: " and operators ["A B", "C"] give "P: A", then a
     * non-breaking space, then "B, C". An empty operators list yields the prefix alone.
     */
    private fun formatOperators(operators: List<String>): RichText {
        val prefix = Translations.HighwaysTranslations.addVehicle.successDetails.serviceProviders()
        // spaces inside an operator name become non-breaking spaces
        return operators.joinToString(", ", prefix) {
            it.replace(' ', 160.toChar())
        }.createPlainText()
    }

    /** The failure as [mapResponse] maps it, for the authorization result mapper's payload (which may be null). */
    fun mapFailure(response: Any?): ProcessResultModel = HighwaysErrorMapper.map(response)
}

/** The add-vehicle result under the name the authorization result mapper imports. */
typealias HighwaysAddVehicleMapper = AddVehicleResultMapper
