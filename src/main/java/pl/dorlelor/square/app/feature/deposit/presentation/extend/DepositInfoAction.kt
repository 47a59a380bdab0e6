/*
 * Item actions for the extend screen: the confirm request, and opening an interest table PDF by
 * path.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.extend

import pl.dorlelor.square.app.action.ActionItem

internal sealed class DepositInfoAction : ActionItem {
    object ShowInterestTableRequest : DepositInfoAction()
    data class ShowInterestTable(
        val pdfPath: String
    ) : DepositInfoAction()
}
