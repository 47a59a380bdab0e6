/*
 * Pairs an account with whether it is checked in the balance configuration list.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import pl.dorlelor.square.app.common.domain.BaseProduct

data class BalanceConfigurationAccount(
    val isChecked: Boolean,
    val account: BaseProduct,
)
