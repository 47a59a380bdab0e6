/*
 * Builds the result screen after a sent transfer request is repeated. A single request gets a
 * screen naming its grouped phone number, and any other request gets a processed-of-total count.
 * Both end in one button that dispatches OpenTransfer with the response's idNew when present, else
 * the original transferId. buildDefaultPresentation supplies the unknown-error screen, with a
 * close button dispatching Pause.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.BlikAction
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionResponse
import pl.dorlelor.square.lib.translations.Translations

object TransferRequestOperationMapper {

    /**
     * The branch follows operation.request.isSingle, not the response. Counts therefore appear
     * only on the non-single screen, and the phone screen reads the response only for idNew.
     */
    fun buildPresentation(
        operation: BlikAction.TransferRequestAction.RepeatSent,
        response: BlikSentTransferRequestDetailsActionResponse,
    ) = when {
        // Single requests need at least one phone number, because first() throws
        // NoSuchElementException on an empty list; only the first number is shown.
        operation.request.isSingle -> buildPhonePresentation(
            number = operation.phoneNumbers.first(),
            transferId = operation.transferId,
            response = response,
        )

        else -> buildIdPresentation(
            response = response,
            transferId = operation.transferId,
        )
    }


    private fun mapAmountMessage(response: BlikSentTransferRequestDetailsActionResponse) =
        when {
            // A missing total, or a total equal to processed, gives the plain count: 4 of 4 yields
            // processed("4"), while 3 of 5 yields partiallyProcessed("3", "5").
            response.receiversTotal == null || response.receiversTotal == response.receiversProcessed ->
                Translations.Blik.sentRequestActions.repeatResult.processed(
                    count = response.receiversProcessed.toString(),
                )

            else -> Translations.Blik.sentRequestActions.repeatResult.partiallyProcessed(
                processed = response.receiversProcessed.toString(),
                total = response.receiversTotal.toString(),
            )
        }

    /**
     * Adds the repeat description as the only details line below the count headline.
     */
    private fun buildIdPresentation(
        response: BlikSentTransferRequestDetailsActionResponse,
        transferId: String,
    ) = ProcessResultModel.create(
        type = ProcessResultType.ProcessResultSuccess,
        message = mapAmountMessage(response),
        details = listOf(
            Translations.Blik.sentRequestActions.repeatResult.description
        ),
        footer = listOf(
            ProcessResultNavigationMessage(
                message = Translations.Blik.sentRequestActions.repeatResult.openButton,
                destination = ProcessResultEntityDestination(
                    AuthorizationAction2.TransferRequestAction.OpenTransfer(
                        transferId = response.idNew ?: transferId
                    ),
                )
            )
        )
    )

    private fun buildPhonePresentation(
        number: PhoneNumber,
        transferId: String,
        response: BlikSentTransferRequestDetailsActionResponse,
    ): ProcessResultModel {

        // All whitespace is removed from the sanitized number. The digits are then regrouped by
        // GroupingFormatter.groupByThree and wrapped as a plain text node for the sentToPhone
        // message.
        val message = StringCleaner
            .removeWhitespace(text = number.sanitized)
            .let { TextNodeFactory.createPlainText(GroupingFormatter.groupByThree(it)) }

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            message = Translations.Blik.sentRequestActions.repeatResult.sentToPhone(message),
            details = listOf(
                Translations.Blik.sentRequestActions.repeatResult.phoneDescription,
            ),
            footer = listOf(
                ProcessResultNavigationMessage(
                    message = Translations.Blik.sentRequestActions.repeatResult.phoneOpenButton,
                    destination = ProcessResultEntityDestination(
                        AuthorizationAction2.TransferRequestAction.OpenTransfer(
                            transferId = response.idNew ?: transferId
                        )
                    )
                )
            )
        )
    }

    /**
     * Takes no input and is separate from buildPresentation. It has an empty details list and only
     * a close button.
     */
    fun buildDefaultPresentation() =
        ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            message = Translations.General.error.unknownError,
            details = emptyList(),
            footer = listOf(
                ProcessResultNavigationMessage(
                    message = Translations.Blik.sentRequestActions.repeatError.closeButton,
                    destination = ProcessResultEntityDestination(
                        AuthorizationAction2.TransferRequestAction.Pause
                    )
                )
            )
        )

}
