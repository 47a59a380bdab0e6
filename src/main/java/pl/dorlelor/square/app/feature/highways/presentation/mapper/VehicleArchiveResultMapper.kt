/*
 * Builds the screens for archiving a vehicle. defaultResult returns a fixed success model with one
 * ChooseAccount button, and mapResponse sends failures to HighwaysErrorMapper.map.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations

object VehicleArchiveResultMapper {

    /**
     * Takes no input, so every call builds an equal model from the archive.success translations.
     * Nothing about the archived vehicle appears on the screen.
     */
    fun defaultResult(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            title = translations.archive.success.title(),
            subtitle = listOfNotNull(translations.archive.success.subtitle()),
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = translations.archive.success.button(),
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }

    /**
     * The payload is non-null here. A non-ApiException payload still maps through
     * ErrorCode.UNKNOWN.
     */
    fun mapResponse(response: Any): ProcessResultModel = HighwaysErrorMapper.map(response)
}
