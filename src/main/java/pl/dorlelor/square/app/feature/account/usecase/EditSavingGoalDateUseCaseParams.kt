/*
 * Input for UpdateSavingsGoalDateUseCase: the account whose savings goal receives the new date.
 */
package pl.dorlelor.square.app.feature.account.usecase

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.feature.account.domain.AccountDetails

data class EditSavingGoalDateUseCaseParams(
    val account: AccountDetails,
    val date: LocalDate,
)
