/*
 * Wraps a date picker model and a suspending selection callback behind the DatePickerView
 * interface. The model is held in a state flow and read back through getDatePickerState. Each
 * selection passed to showDateRange is handed on to the callback inside a GuardedTask.
 */
package pl.dorlelor.square.app.feature.picker.date.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation

class DatePickerViewModel(
    datePickerModel: DatePickerModel,
    private val onDateChanged: suspend (selected: DatePickerModel.Selection) -> Unit,
) : BasePresentation(), DatePickerView {

    /**
     * Seeded with the model given at construction; getDatePickerState reads its current value.
     */
    private val state: MutableStateFlow<DatePickerModel> = MutableStateFlow(datePickerModel)

    /**
     * This method does not call the callback itself; the call sits in the GuardedTask block, so
     * the selection reaches onDateChanged only when that task runs.
     */
    override fun showDateRange(date: DatePickerModel.Selection): GuardedTask {
        return GuardedTask {
            onDateChanged(date)
        }
    }

    override fun getDatePickerState(): DatePickerModel {
        return state.value
    }

    /**
     * Each parameter group resolves to its first non-null argument in the listed order, so passing
     * both onSelect and onSubmit uses onSelect. If every model argument or every callback argument
     * is null, requireNotNull throws IllegalArgumentException.
     */
    companion object {
        /** The picker under the names the features' forms give its model and its selection callback. */
        operator fun invoke(
            datePickerModel: DatePickerModel? = null,
            model: DatePickerModel? = null,
            initial: DatePickerModel? = null,
            onDateChanged: (suspend (selected: DatePickerModel.Selection) -> Unit)? = null,
            onMonthDayChange: (suspend (selected: DatePickerModel.Selection) -> Unit)? = null,
            sink: (suspend (selected: DatePickerModel.Selection) -> Unit)? = null,
            onAccept: (suspend (selected: DatePickerModel.Selection) -> Unit)? = null,
            onDateSelection: (suspend (selected: DatePickerModel.Selection) -> Unit)? = null,
            onSelect: (suspend (selected: DatePickerModel.Selection) -> Unit)? = null,
            onDateSelected: (suspend (selected: DatePickerModel.Selection) -> Unit)? = null,
            onSelection: (suspend (selected: DatePickerModel.Selection) -> Unit)? = null,
            onSubmit: (suspend (selected: DatePickerModel.Selection) -> Unit)? = null,
        ) = DatePickerViewModel(
            datePickerModel = requireNotNull(datePickerModel ?: model ?: initial),
            onDateChanged = requireNotNull(
                onDateChanged ?: onMonthDayChange ?: sink ?: onAccept ?: onDateSelection ?: onSelect ?: onDateSelected
                    ?: onSelection ?: onSubmit
            ),
        )
    }
}
