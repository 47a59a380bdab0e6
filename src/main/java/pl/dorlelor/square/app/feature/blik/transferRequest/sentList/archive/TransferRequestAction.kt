/*
 * Row click action that carries the id of the archived request to open.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive

import pl.dorlelor.square.app.action.ActionItem

sealed class TransferRequestAction : ActionItem {
    data class OnItemClick(val transferId: String) : TransferRequestAction()
}
