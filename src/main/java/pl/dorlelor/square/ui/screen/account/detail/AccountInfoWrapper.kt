package pl.dorlelor.square.ui.screen.account.detail

import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Pairs the account information model with the callback that receives the name option's button clicks.
 */
class AccountInfoWrapper(
    val model: AccountScreenModel.AccountInformation,
    val changeNameListener: (Placeholder) -> Unit
)
