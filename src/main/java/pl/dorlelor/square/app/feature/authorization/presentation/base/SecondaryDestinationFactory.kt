/*
 * Builds a success result model with the generic success message, an empty info list and the
 * caller's buttons. With no argument, it uses a single retry button that sends Reload.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.lib.translations.Translations

object SecondaryDestinationFactory {

    /**
     * Built once when the object is first used and shared by every call that omits the buttons.
     */
    private val defaultButtons = listOf(
        ProcessResultModel.ProcessResultNavigationMessage(
            text = Translations.AuthorizationTranslations.general.getRetryButton(),
            destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                action = AuthorizationAction.Reload
            )
        )
    )

    fun createState(
        destinationButtons: List<ProcessResultModel.ProcessResultNavigationMessage> = defaultButtons
    ) = ProcessResultModel.create(
        ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        Translations.AuthorizationTranslations.general.getGenericSuccessMessage(),
        listOf(),
        destinationButtons = destinationButtons
    )
}
