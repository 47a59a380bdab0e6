package pl.dorlelor.square.ui.screen.account.detail

import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel

/**
 * Pairs the account information model with the callback that receives an edited name.
 */
class AccountInfoWrapper(
    val model: AccountScreenModel.AccountInformation,
    val changeNameListener: (String) -> Unit
)
