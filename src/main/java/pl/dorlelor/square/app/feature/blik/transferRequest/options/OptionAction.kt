/*
 * A sealed set of two option picks, ReceiptAction and RequestAction, which
 * TransferOptionsPresenter maps to screens.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.options

import pl.dorlelor.square.app.action.ActionItem

sealed class OptionAction: ActionItem {
    object ReceiptAction: OptionAction()
    object RequestAction: OptionAction()
}
