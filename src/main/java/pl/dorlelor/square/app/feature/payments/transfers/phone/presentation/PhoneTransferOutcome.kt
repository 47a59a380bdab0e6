package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation

import pl.dorlelor.square.app.action.ActionItem

/**
 * Final result of the transfer, as an ActionItem with exactly two states.
 */
sealed class PhoneTransferOutcome : ActionItem {
    
    object Success : PhoneTransferOutcome()
    
    object Failure : PhoneTransferOutcome()
}
