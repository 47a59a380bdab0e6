package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details

import pl.dorlelor.square.app.action.ActionItem

sealed class FutureTransferAction : ActionItem {
    /**
     * The details presenter answers this with the delete confirmation dialog.
     */
    object IdleAction : FutureTransferAction()

    /** The details options' actions under the names the mapper gives them: DELETE asks for the delete dialog. */
    object Type {
        val DELETE: FutureTransferAction get() = IdleAction
    }
}
