/*
 * Builds the generic error result screen for a transfer request flow, with the general error title
 * and description and two footer buttons.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.lib.translations.Translations

object TransferRequestErrorMapper {

    /**
     * Footer order is fixed: the retry button comes first and carries retryType, and the back
     * button comes second and carries failInteraction. Each action is wrapped unchanged in an
     * entity destination, so the caller decides what retrying and going back do.
     */
    fun buildRetryPresentation(
        retryType: AuthorizationAction2.TransferRequestAction.TransferSubAction,
        failInteraction: AuthorizationAction2,
    ) = ProcessResultModel.create(
        type = ProcessResultType.ProcessResultError,
        message = Translations.General.error.title,
        details = listOf(Translations.General.error.description),
        footer = listOf(
            ProcessResultNavigationMessage(
                message = Translations.General.error.retryButton,
                destination = ProcessResultEntityDestination(retryType),
            ),
            ProcessResultNavigationMessage(
                message = Translations.Blik.shared.buttons.back,
                destination = ProcessResultEntityDestination(failInteraction),
            )
        ),
    )

}
