package pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.TransferRequestAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * The success of cancelling a sent transfer request. The cancel action carries no receiver counts (the
 * cancel screen's own messages need them), so the message is the generic success; the one button goes back
 * to the request (Hide).
 */
object TransferRequestCancelMapper {

    fun map(): ProcessResultModel = ProcessResultModel.createWithItems(
        resultType = ProcessResultType.ProcessResultSuccess,
        resultMessage = Translations.AuthorizationTranslations.general.successTitle,
        resultItems = emptyList(),
        destinationButtons = listOf(
            ProcessResultNavigationMessage(
                text = Translations.BlikTranslations.transferRequestDetails.cancelSuccessScreen.returnToDetailsButton,
                destination = ProcessResultEntityDestination(TransferRequestAction.Hide),
            ),
        ),
    )
}
