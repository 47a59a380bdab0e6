package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.widget.Placeholder

internal class ItemSelectLambda(private val av: AccountView) : (Placeholder) -> Unit {
    override fun invoke(it: Placeholder) {
        // Any result of createAction is dropped; the placeholder is passed straight through.
        av.createAction(it as CommonItem)
    }
}
