/*
 * Routes a standing order intent: an empty intent opens the list of the account's standing orders,
 * and an action intent opens the editor for an order the view builds from that action.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderIntent
import pl.dorlelor.square.app.screen.payments.standingorders.edit.openEditStandingOrder
import pl.dorlelor.square.app.screen.payments.standingorders.navigateToStandingOrderList
import pl.dorlelor.square.ui.nav.RenderContext

internal class StandingOrderActionLambda(private val context: RenderContext, private val presentation: AccountView) : (StandingOrderIntent) -> Unit {
    override fun invoke(actionType: StandingOrderIntent) {
        // Any other intent subtype matches neither branch and causes no navigation.
        if (actionType is StandingOrderIntent.EmptyIntent) {
            context.navigateToStandingOrderList(presentation.getStandingOrders())
        } else if (actionType is StandingOrderIntent.ActionIntent) {
            context.openEditStandingOrder(presentation.createStandingOrder(actionType.action))
        }
    }
}
