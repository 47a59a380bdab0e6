/*
 * Pairs an account with its standing orders and checks permissions on them: a single item is
 * editable with either EDIT or CHANGE, while adding is checked once, on the whole order details,
 * with ADD.
 */
package pl.dorlelor.square.app.feature.account.domain

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails

data class StandingOrdersForAccount(
    val accountDetails: AccountDetails,
    val orderDetails: StandingOrdersDetails,
) {
    fun canEdit(standingOrderItem: StandingOrdersDetails.Item): Boolean =
        standingOrderItem.hasAnyPermission(ActionType.EDIT, ActionType.CHANGE)

    fun canAdd(): Boolean = orderDetails.hasPermission(ActionType.ADD)
}
