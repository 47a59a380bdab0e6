/*
 * A closed set of actions that a transfers-tab button can carry; the mappers set one as each
 * item's id, and TransfersTabsPresenter.createTab turns it back into a tab.
 */
package pl.dorlelor.square.app.feature.payments.transfers.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.history.TransferType

sealed class TransferTabAction : ActionItem {
    class HistoryItemAction(val type: TransferType) : TransferTabAction()

    object FutureTransfersAction : TransferTabAction()

    object StandingOrderAction : TransferTabAction()

    object TransferSeriesAction : TransferTabAction()

    object BlikPaymentAction : TransferTabAction()

    object BlikActivationAction : TransferTabAction()

    object PhotoTransferAction : TransferTabAction()
}
