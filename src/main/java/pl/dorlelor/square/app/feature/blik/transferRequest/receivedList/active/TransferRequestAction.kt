/*
 * Tap action for a list item, carrying the id used to load its detail.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active

import pl.dorlelor.square.app.action.ActionItem

sealed class TransferRequestAction : ActionItem {
    class TransferIdAction(val transferId: String): TransferRequestAction()
}
