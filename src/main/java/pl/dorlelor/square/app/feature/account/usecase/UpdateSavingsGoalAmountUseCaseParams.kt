package pl.dorlelor.square.app.feature.account.usecase

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.AccountDetails

/**
 * account supplies the code and current goal frequency; amount is the new goal amount.
 */
data class UpdateSavingsGoalAmountUseCaseParams(
    val account: AccountDetails,
    val amount: Amount,
)
