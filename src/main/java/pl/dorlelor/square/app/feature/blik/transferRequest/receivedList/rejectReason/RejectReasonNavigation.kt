package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason

import pl.dorlelor.square.app.action.ActionItem

/**
 * Navigation targets of the reject-reason flow. Confirmation is the only one.
 */
sealed class RejectReasonNavigation : ActionItem {
    object Confirmation : RejectReasonNavigation()

    companion object {
        /** The confirm button's action under the name the form gives it. */
        val Confirm: RejectReasonNavigation get() = Confirmation
    }
}
