/*
 * Builds the result screen models for a trip payment. The success model is fixed and built from
 * the tripPayment translations. Models for other outcomes come from passing the response to
 * TripPaymentResultMapper.
 */
package pl.dorlelor.square.app.feature.highways.presentation.tripList

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction
import pl.dorlelor.square.app.feature.highways.presentation.mapper.TripPaymentResultMapper
import pl.dorlelor.square.lib.translations.Translations

internal object TripListMapper {

    /**
     * Delegates entirely to TripPaymentResultMapper, passing the response through unchanged.
     */
    fun mapResponse(response: Any): ProcessResultModel = TripPaymentResultMapper.map(response = response)

    /**
     * Reads the translations on each call. The model has the success type, a title, exactly one
     * info line and exactly one navigation button. That button leads to
     * AuthorizationAction.ChoiceAction.Main through an entity destination.
     */
    fun createDefault(): ProcessResultModel {

        val translations = Translations.Highways.tripPayment

        return ProcessResultModel.create(
                type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
                title = translations.successTitle,
                info = listOf(translations.successInfo),
                navMessages =
                        listOf(
                                ProcessResultModel.ProcessResultNavigationMessage(
                                        buttonText = translations.destinationText,
                                        destination =
                                                ProcessResultModel.ProcessResultNavigationMessage
                                                        .ProcessResultDestination
                                                        .ProcessResultEntityDestination(
                                                                AuthorizationAction.ChoiceAction.Main
                                                        )
                                )
                        )
        )
    }

    /** [createDefault] and [mapResponse] as the authorization result mapper calls them for the trip list's payment. */
    fun mapSuccess(): ProcessResultModel = createDefault()

    /**
     * Uses the same delegation as mapResponse, but the parameter is nullable and a null response
     * is handed on as it is.
     */
    fun mapFailure(response: Any?): ProcessResultModel = TripPaymentResultMapper.map(response)
}

/** The trip payment's result under the name the authorization result mapper imports. */
internal typealias TripListResultMapper = TripListMapper
