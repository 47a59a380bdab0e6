/*
 * Both mappers build a ProcessResultModel through createWithItems, with one text item under the
 * message and two navigation buttons whose destinations are TransferRequestAction values. The
 * caller picks mapSuccess or mapFailure after the block attempt, and neither takes any input. The
 * only shared piece is the texts getter for the block-phone translation node.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.TransferRequestAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * The result of blocking a transfer request's sender number. Success: the blocked-number message and where
 * to unblock it, then the blocked numbers (in the BLIK settings, Unblock) and finish (Hide). Failure: the
 * general error, then try again (Repeat) and finish.
 */
object BlockSenderResultMapper {

    /**
     * A getter rather than a stored value, so every access reads the current Translations node
     * instead of one captured when the object was first initialised.
     */
    private val texts get() = Translations.BlikTranslations.receivedTransferRequestRejectBlockPhone

    /**
     * The buttons are listed Unblock first and Hide second, with both labels taken from the
     * success node.
     */
    fun mapSuccess(): ProcessResultModel = ProcessResultModel.createWithItems(
        resultType = ProcessResultType.ProcessResultSuccess,
        resultMessage = texts.success.getMessage(),
        resultItems = listOf(ProcessResultItem.ProcessResultTextItem(texts.success.getInfo())),
        destinationButtons = listOf(
            ProcessResultNavigationMessage(
                text = texts.success.buttons.getBlockedNumbers(),
                destination = ProcessResultEntityDestination(TransferRequestAction.Unblock),
            ),
            ProcessResultNavigationMessage(
                text = texts.success.buttons.getClose(),
                destination = ProcessResultEntityDestination(TransferRequestAction.Hide),
            ),
        ),
    )

    /**
     * The message and description come from the general error texts, and only the two button
     * labels come from the block-phone failure node; Repeat is listed before Hide.
     */
    fun mapFailure(): ProcessResultModel = ProcessResultModel.createWithItems(
        resultType = ProcessResultType.ProcessResultError,
        resultMessage = Translations.General.error.title,
        resultItems = listOf(ProcessResultItem.ProcessResultTextItem(Translations.General.error.description)),
        destinationButtons = listOf(
            ProcessResultNavigationMessage(
                text = texts.failure.getTryAgain(),
                destination = ProcessResultEntityDestination(TransferRequestAction.Repeat),
            ),
            ProcessResultNavigationMessage(
                text = texts.failure.getClose(),
                destination = ProcessResultEntityDestination(TransferRequestAction.Hide),
            ),
        ),
    )
}
