/*
 * Immutable result of terminating an additional deposit, holding the back account and whether that
 * account is external.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import pl.dorlelor.square.app.feature.account.domain.AccountNumber

data class AdditionalDepositTerminationResultData(
    val idOffer: String,
    val depositName: String,
    val backAccount: AccountNumber,
    val isExternalAccount: Boolean
)
