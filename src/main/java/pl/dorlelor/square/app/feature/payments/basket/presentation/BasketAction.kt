/*
 * Lists the actions the basket screen can raise. Idle, refresh and close carry no data; authorize,
 * cancel and details each carry the waiting transfer they concern.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse

sealed class BasketAction : ActionItem {

    object IdleAction : BasketAction()

    object RefreshAction : BasketAction()

    object CloseAction : BasketAction()

    class AuthorizeAction(val payment: WaitingTransfersListResponse.TransferWaiting) : BasketAction()

    class CancelAction(val payment: WaitingTransfersListResponse.TransferWaiting) : BasketAction()

    class DetailsAction(val payment: WaitingTransfersListResponse.TransferWaiting) : BasketAction()
}
