/*
 * Passes a pressed item to the account view's createAction; the cast throws ClassCastException for
 * any placeholder that is not a CommonItem.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.widget.Placeholder

internal class ItemPressLambda(private val presentation: AccountView) : (Placeholder) -> Unit {
    override fun invoke(it: Placeholder) {
        presentation.createAction(it as CommonItem)
    }
}
