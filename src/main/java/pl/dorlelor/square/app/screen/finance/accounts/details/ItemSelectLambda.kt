/*
 * Sends a selected item to createAction on the account view; a placeholder of any type other than
 * CommonItem fails the cast.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.widget.Placeholder

internal class ItemSelectLambda(private val presentation: AccountView) : (Placeholder) -> Unit {
    override fun invoke(it: Placeholder) {
        presentation.createAction(it as CommonItem)
    }
}
