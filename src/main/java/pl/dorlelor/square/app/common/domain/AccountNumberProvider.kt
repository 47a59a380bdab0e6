package pl.dorlelor.square.app.common.domain

import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * Opt-in capability; AccountHolder.AccountHolderHelper.findAccountNumber checks for it.
 */
interface AccountNumberProvider {
    val accountNumber: AccountNumber
}
