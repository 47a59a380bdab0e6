/*
 * Builds the trip start result, a success model with a title, an optional subtitle and one button
 * that raises AuthorizationAction2.Reload. buildDialog takes every text from one nested
 * translation node, and mapSuccess simply returns that model. map and mapFailure pass responses
 * unchanged to HighwaysResponseMapper.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations

object HighwaysEmptyMapper {

    fun map(response: Any): ProcessResultModel = HighwaysResponseMapper.map(response)

    fun buildDialog(): ProcessResultModel {
        // This node shares the dialogs().section() branch with the stop dialog and differs only in
        // the part().part() tail.
        val highwayTranslation = Translations.HighwaysTranslations.dialogs().section().part().part()

        return ProcessResultModel.create(
            type = ProcessResultSuccess,
            title = highwayTranslation.section(),
            subtitles = listOfNotNull(highwayTranslation.item()),
            actions = listOf(
                ProcessResultNavigationMessage(
                    title = highwayTranslation.button(),
                    action = ProcessResultEntityDestination(AuthorizationAction2.Reload)
                )
            )
        )
    }

    /** [buildDialog] and [map] as the authorization result mapper calls them for the trip start. */
    fun mapSuccess(): ProcessResultModel = buildDialog()

    fun mapFailure(response: Any?): ProcessResultModel = HighwaysResponseMapper.map(response)
}

/** The trip start result under the name the authorization result mapper imports. */
typealias HighwaysTripStartMapper = HighwaysEmptyMapper
