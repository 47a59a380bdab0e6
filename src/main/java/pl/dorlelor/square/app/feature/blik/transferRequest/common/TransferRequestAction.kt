package pl.dorlelor.square.app.feature.blik.transferRequest.common

import pl.dorlelor.square.app.action.ActionItem

sealed class TransferRequestAction : ActionItem {
    object Close : TransferRequestAction()

    object Confirm : TransferRequestAction()
    object Retry : TransferRequestAction()
    class SelectItem(val item: TransferRequestSource) : TransferRequestAction()
    /**
     * PhoneListForm binds Dismiss to the icon on the phone search field.
     */
    object Dismiss: TransferRequestAction()

    companion object {
        /** The receipt share form's submit button: [Retry], the action its presenter answers by loading the summary. */
        val Submit: TransferRequestAction get() = Retry
    }
}
