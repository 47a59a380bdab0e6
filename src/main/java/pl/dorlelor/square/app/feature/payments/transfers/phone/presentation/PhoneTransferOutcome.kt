package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation

import pl.dorlelor.square.app.action.ActionItem

/**
 * Final result of the transfer, as an ActionItem with exactly two states.
 */
sealed class PhoneTransferOutcome : ActionItem {
    
    object Success : PhoneTransferOutcome()
    
    object Failure : PhoneTransferOutcome()

    companion object {
        /** The recipient button's action, under the name the form factory gives it: PhoneTransferPresenter2 opens the recipient picker for Failure. */
        val RecipientInfo: PhoneTransferOutcome get() = Failure
    }
}
