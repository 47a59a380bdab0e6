/*
 * Identifies what was tapped on the active list: the add button, or one request by its id.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active

import pl.dorlelor.square.app.action.ActionItem

sealed class ActiveTransferKey : ActionItem {
    object AddButtonKey : ActiveTransferKey()
    class TransferKey(val transferId: String) : ActiveTransferKey()
}
