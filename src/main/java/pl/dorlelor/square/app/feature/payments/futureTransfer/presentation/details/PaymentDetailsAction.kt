/*
 * Defines the actions the future transfer details presenter hands to its view for an interaction:
 * show the delete dialog, dial a number, or do nothing.
 */
package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.communication.CommunicationText

sealed class PaymentDetailsAction : CommonMarker {

    /**
     * Pairs the dialog to show with the task to run if deletion is confirmed.
     */
    data class ShowDeleteDialog(val dialog: DialogPresentation, val deleteAction: GuardedTask, ) : PaymentDetailsAction()

    /**
     * Also readable as CommunicationText, whose text is the number to dial.
     */
    data class DialPhoneNumber(val phoneNumber: String, ) : PaymentDetailsAction(), CommunicationText {
        override fun getText(): String = phoneNumber
    }

    /**
     * Returned when an interaction needs no action.
     */
    object Idle : PaymentDetailsAction()
}
