/*
 * Input for EditSafeUseCase; the amount's currency is taken from the account.
 */
package pl.dorlelor.square.app.feature.account.usecase

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.Account

data class EditSafeUseCaseParams(val account: Account, val money: Amount)
