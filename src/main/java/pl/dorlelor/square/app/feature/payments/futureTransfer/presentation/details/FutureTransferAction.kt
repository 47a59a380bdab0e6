package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details

import pl.dorlelor.square.app.action.ActionItem

sealed class FutureTransferAction : ActionItem {
    /**
     * The details presenter answers this with the delete confirmation dialog.
     */
    object IdleAction : FutureTransferAction()
}
