/*
 * Builds the success dialog for the trip stop result and sends every other response to
 * HighwaysResponseMapper. buildDialog reads one translation node and turns it into a success
 * result with a title, an optional subtitle and two navigation actions. mapSuccess only forwards
 * to buildDialog, while map and mapFailure both hand the response to the shared mapper, so the
 * failure wording is not built here.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations

object HighwaysDialogMapper {

    fun map(response: Any): ProcessResultModel = HighwaysResponseMapper.map(response)


    fun buildDialog(): ProcessResultModel {
        // The title, the subtitle and both button texts all come from this one nested translation
        // node, so changing the path changes all four together.
        val highwayTranslation = Translations.HighwaysTranslations.dialogs().section().section().item()

        // The list order is kept, so the date choice is offered first and the account choice
        // second.
        val items = listOf(
            ProcessResultNavigationMessage(
                title = highwayTranslation.button(),
                action = ProcessResultEntityDestination(AuthorizationAction2.ChoiceAction.ChooseDate)
            ),
            ProcessResultNavigationMessage(
                title = highwayTranslation.item(),
                action = ProcessResultEntityDestination(AuthorizationAction2.ChoiceAction.ChooseAccount)
            )
        )

        return ProcessResultModel.create(
            type = ProcessResultSuccess,
            title = highwayTranslation.part(),
            subtitles = listOfNotNull(highwayTranslation.section()),
            actions = items
        )
    }

    /** [buildDialog] and [map] as the authorization result mapper calls them for the trip stop. */
    fun mapSuccess(): ProcessResultModel = buildDialog()

    /**
     * Unlike map, this takes Any?, so a missing response can also go to the shared mapper.
     */
    fun mapFailure(response: Any?): ProcessResultModel = HighwaysResponseMapper.map(response)
}

/** The trip stop result under the name the authorization result mapper imports. */
typealias HighwaysTripStopMapper = HighwaysDialogMapper
