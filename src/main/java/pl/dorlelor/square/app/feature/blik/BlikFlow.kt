package pl.dorlelor.square.app.feature.blik

import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill

interface BlikFlow {
    fun getStartScreen(): BlikScreenResolver

    fun handle(action: FlowAction): BlikScreenResolver

    /**
     * Each action maps to one screen in BlikScreenResolver; only PhoneTransfer carries data, the
     * recipient prefill.
     */
    sealed class FlowAction {

        object DefaultAction : FlowAction()

        data class PhoneTransfer(val model: RecipientPrefill) : FlowAction()

        object ReceiptShareAction : FlowAction()

        object ReceivedListAction : FlowAction()

        object SettingsAction : FlowAction()

        object TransferRequestAction : FlowAction()

        object TransferRequestListAction : FlowAction()
    }

    /** The actions under the names the history details build them by: a phone transfer to the prefilled recipient. */
    object Action {
        fun PhoneTransferAction(model: RecipientPrefill): FlowAction = FlowAction.PhoneTransfer(model)
    }
}
