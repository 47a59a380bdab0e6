/*
 * The two list entries the detail presentation's router maps: Back leads to confirming and Close
 * to rejecting.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail

import pl.dorlelor.square.app.action.ActionItem

sealed class ReceivedDetailItem : ActionItem {
    object Back : ReceivedDetailItem()
    object Close : ReceivedDetailItem()
}
