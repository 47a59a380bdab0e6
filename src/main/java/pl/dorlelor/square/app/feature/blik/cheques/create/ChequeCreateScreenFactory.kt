/*
 * Builds the two result screens for a cheque creation attempt as stateless
 * `ProcessResultModel.create` calls. The failure screen shows the error title and details, then
 * "try again" mapped to `Accept` and a reject option mapped to `Reject`. The success screen puts
 * the cheque's ticket, formatted by `GroupingFormatter.groupByThree`, into the title. It adds a
 * bell notification line and a share link carrying the whole cheque, then "back to main screen"
 * mapped to `Accept` and the same reject text that the failure screen uses.
 */
package pl.dorlelor.square.app.feature.blik.cheques.create

import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.blik.domain.cheques.BlikCheque
import pl.dorlelor.square.lib.translations.Translations.BlikTranslations

object ChequeCreateScreenFactory {

    /**
     * Takes no input, so every call gives the same failure layout, with text from the cheque error
     * translations.
     */
    fun buildDefaultScreen(): ProcessResultModel {
        // Only `destinationButtons` are filled here; the failure screen has no
        // `infoRecipientItems` section.
        return ProcessResultModel.create(
            processResultType = ProcessResultType.ProcessResultError,
            title = BlikTranslations.cheques.chequeError.paymentError(),
            recipientItems = listOf(
                BlikTranslations.cheques.chequeError.errorDetails()
            ),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = BlikTranslations.cheques.chequeError.tryAgain(),
                    processResultDestination = ProcessResultEntityDestination(
                        action = AuthorizationAction2.TransferRequestAction.Accept
                    ),
                ),
                ProcessResultNavigationMessage(
                    text = BlikTranslations.cheques.chequeError.rejectAction(),
                    processResultDestination = ProcessResultEntityDestination(
                        action = AuthorizationAction2.TransferRequestAction.Reject
                    ),
                ),
            ),
        )
    }

    /**
     * The cheque is used twice: its ticket goes into the title, and the whole object is placed in
     * `ShareCheque` so the share action receives it.
     */
    fun buildScreen(blikCheque: BlikCheque): ProcessResultModel {
        // The share link goes in `infoRecipientItems`, apart from the two navigation buttons.
        // `Accept` here is labelled "back to main screen" rather than "try again".
        return ProcessResultModel.create(
            processResultType = ProcessResultType.ProcessResultSuccess,
            title = BlikTranslations.cheques.chequeSuccess.title(GroupingFormatter.groupByThree(blikCheque.ticket)),
            recipientItems = listOf(
                BlikTranslations.cheques.chequeSuccess.bellNotificaiton()
            ),
            infoRecipientItems = listOf(
                ProcessResultNavigationMessage(
                    text = BlikTranslations.cheques.chequeSuccess.shareInformation(),
                    processResultDestination = ProcessResultEntityDestination(
                        action = AuthorizationAction2.TransferRequestAction.ShareCheque(blikCheque)
                    ),
                )
            ),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = BlikTranslations.cheques.chequeSuccess.backToMainScreen(),
                    processResultDestination = ProcessResultEntityDestination(
                        action = AuthorizationAction2.TransferRequestAction.Accept
                    ),
                ),
                ProcessResultNavigationMessage(
                    text = BlikTranslations.cheques.chequeError.rejectAction(),
                    processResultDestination = ProcessResultEntityDestination(
                        action = AuthorizationAction2.TransferRequestAction.Reject
                    ),
                )
            ),
        )
    }
}
