/*
 * User actions the presenter maps to states: retry to idle, dismiss to cancelled.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main

import pl.dorlelor.square.app.action.ActionItem

sealed class PhotoTransferAction : ActionItem {

    object RetryAction : PhotoTransferAction()

    object DismissAction : PhotoTransferAction()
}
