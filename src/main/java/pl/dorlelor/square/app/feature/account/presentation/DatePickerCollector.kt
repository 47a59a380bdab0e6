/*
 * Writes each picked date into the model's amount-section date after mapping it with
 * SavingsGoalMapper; when the model has no amount section or date, the value is dropped.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.updateValue
import pl.dorlelor.square.app.feature.account.presentation.mappers.SavingsGoalMapper

internal class DatePickerCollector(
    private val model: AccountScreenModel,
) : FlowCollector<LocalDate> {
    override suspend fun emit(value: LocalDate) {
        model.amountSection?.date?.updateValue(
            SavingsGoalMapper.mapSavingsGoal(value),
        )
    }
}
