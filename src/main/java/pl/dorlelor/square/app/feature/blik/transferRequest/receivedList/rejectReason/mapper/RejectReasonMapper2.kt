/*
 * Builds the result screens for a received BLIK transfer request. One is an error result whose
 * buttons can open the request's details and dismiss it. The other is a success result that names
 * the sender's phone number and offers block and dismiss buttons. Both methods are stateless and
 * only assemble ProcessResultModel values from translations and TransferRequestAction actions;
 * each button carries the action the screen runs when it is picked. Neither method depends on the
 * other, so they can be called in any order.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.mapper

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.asText
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultError
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.TransferRequestAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no state, so its methods may be called from anywhere and any number of times.
 */
object RejectReasonMapper2 {
    /**
     * Builds the error result with no items. Its buttons go through listOfNotNull, so when
     * hideDetails is true the details entry becomes null and is dropped, leaving only the dismiss
     * (Hide) button. With hideDetails false there are two buttons: details first, then dismiss.
     * transferId is not checked here; it is only placed in the ReceivedTransferRequestDetails
     * action.
     */
    fun mapTransferId(
        transferId: String,
        hideDetails: Boolean,
    ) = ProcessResultModel.create(
        resultType = ProcessResultError,
        resultMessage = Translations.Common.processResult().title(),
        resultItems = emptyList(),
        destinationButtons =
            listOfNotNull(
                if (!hideDetails)
                    ProcessResultNavigationMessage(
                        translation = Translations.Blik.receivedRequests().rejectReason().label(),
                        destination =
                            ProcessResultEntityDestination(
                                action = AuthorizationAction2.TransferRequestAction.ReceivedTransferRequestDetails(transferId),
                            ),
                    )
                else null,
                ProcessResultNavigationMessage(
                    translation = Translations.Blik.dismiss().button().text(),
                    destination =
                        ProcessResultEntityDestination(
                            action = TransferRequestAction.Hide,
                        ),
                ),
            ),
    )

    /**
     * Builds the success result. Before it is inserted into the sender prefix text, the shown
     * number is the sanitized value with its whitespace removed and then grouped by
     * GroupingFormatter. The block action carries the original PhoneNumber, not the formatted
     * text, so changing the display format never changes what gets blocked. The second button
     * shows the block hint text but dispatches Hide.
     */
    fun mapSenderPhoneNumber(senderPhoneNumber: PhoneNumber) =
        ProcessResultModel.createWithItems(
            resultType = ProcessResultSuccess,
            resultMessage =
                Translations.Blik.receivedRequests().sender().withPrefix(
                    GroupingFormatter
                        .groupByThree(senderPhoneNumber.sanitized.removeWhitespace())
                        .asText(),
                ),
            resultItems =
                listOf(
                    ProcessResultItem.ProcessResultTextItem(Translations.Blik.receivedRequests().sender().title()),
                ),
            destinationButtons =
                listOf(
                    ProcessResultNavigationMessage(
                        translation = Translations.Blik.receivedRequests().sender().block().label(),
                        destination =
                            ProcessResultEntityDestination(
                                action = TransferRequestAction.BlockReceivedTransferRequestSender(senderPhoneNumber),
                            ),
                    ),
                    ProcessResultNavigationMessage(
                        translation = Translations.Blik.receivedRequests().sender().block().hint(),
                        destination =
                            ProcessResultEntityDestination(
                                action = TransferRequestAction.Hide,
                            ),
                    ),
                ),
        )
}
