/*
 * Builds the result screens shown after accepting a received transfer request. buildForTransfer
 * gives an error result tied to a transfer id, and buildForPhone gives a success result that names
 * the sender's phone. Each navigation message pairs a translated label with a
 * TransferRequestAction destination. Both screens end with a message that leads to Hide.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations

internal object AcceptSummaryFactory {

    /**
     * Always yields ProcessResultError with the common failure title, whatever the flag.
     */
    fun buildForTransfer(transferId: String, hideAction: Boolean): ProcessResultModel {
        return ProcessResultModel(
            ProcessResultModel.ProcessResultType.ProcessResultError,
            Translations.Common.failure().title(),
            navigationMessages = listOfNotNull(
                if (hideAction) null
                else ProcessResultModel.ProcessResultNavigationMessage(
                    Translations.Blik.acceptTransferRequest().result().detailsAction(),
                    ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.TransferRequestAction.ReceivedTransferRequestDetail(
                            transferId
                        )
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    Translations.Blik.acceptTransferRequest().result().closeAction(),
                    ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Hide)
                )
            )
        )
    }

    fun buildForPhone(senderPhoneNumber: PhoneNumber): ProcessResultModel {
        // Whitespace is stripped from the sanitized number before grouping, so spacing in the
        // stored value does not change the output. The result is wrapped as plain text for the
        // success message.
        val phone = createPlainText(GroupingFormatter.groupByThree(senderPhoneNumber.sanitized.removeWhitespace()))
        return ProcessResultModel(
            ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            Translations.Blik.acceptTransferRequest().result().successMessage(phone),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    Translations.Blik.acceptTransferRequest().result().confirmAction(),
                    ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Hide)
                )
            )
        )
    }


}
