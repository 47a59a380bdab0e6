/*
 * Turns the response to an action on a sent transfer request into a success result screen. The
 * headline is a plain processed count when no total is known or the total matches. Otherwise it is
 * a processed-of-total text. The single footer button dispatches Pause.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionResponse
import pl.dorlelor.square.lib.translations.Translations

object TransferRequestDetailsMapper {

    /**
     * Uses the ProcessResultModel constructor rather than create and passes no details list,
     * unlike the other result builders in this feature.
     */
    fun buildPresentation(response: BlikSentTransferRequestDetailsActionResponse) =
        ProcessResultModel(
            type = ProcessResultType.ProcessResultSuccess,
            message = mapResponseMessage(response),
            footer = listOf(
                ProcessResultNavigationMessage(
                    message = Translations.Blik.sentRequestActions.actionResult.closeButton,
                    destination = ProcessResultEntityDestination(
                        AuthorizationAction2.TransferRequestAction.Pause
                    )
                )
            )
        )

    private fun mapResponseMessage(response: BlikSentTransferRequestDetailsActionResponse) =
        when {
            response.hasMismatchedCount -> mapCountMessage(response)
            else -> mapPlainMessage(response)
        }

    /**
     * Passes the count as its raw value, whereas mapCountMessage and the repeat mapper convert
     * counts to strings.
     */
    private fun mapPlainMessage(response: BlikSentTransferRequestDetailsActionResponse) =
        Translations.Blik.sentRequestActions.actionResult.processed(
            count = response.receiversProcessed,
        )

    private fun mapCountMessage(response: BlikSentTransferRequestDetailsActionResponse) =
        Translations.Blik.sentRequestActions.actionResult.partiallyProcessed(
            processed = response.receiversProcessed.toString(),
            total = response.receiversTotal.toString(),
        )

    /**
     * A null receiversTotal counts as no mismatch. For example, a null total with 3 processed
     * gives the plain message, while a total of 5 with 3 processed gives the partial one.
     */
    private val BlikSentTransferRequestDetailsActionResponse.hasMismatchedCount: Boolean
        get() = receiversTotal?.let { it != receiversProcessed } ?: false

}
