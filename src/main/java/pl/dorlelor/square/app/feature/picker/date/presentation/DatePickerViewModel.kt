package pl.dorlelor.square.app.feature.picker.date.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation

class DatePickerViewModel(
    datePickerModel: DatePickerModel,
    private val onDateChanged: suspend (selected: DatePickerModel.Selection) -> Unit,
) : BasePresentation(), DatePickerView {

    private val state: MutableStateFlow<DatePickerModel> = MutableStateFlow(datePickerModel)

    /**
     * The selection goes only to onDateChanged, and only when the returned task runs. state keeps
     * the model passed in.
     */
    override fun showDateRange(date: DatePickerModel.Selection): GuardedTask {
        return GuardedTask {
            onDateChanged(date)
        }
    }

    override fun getDatePickerState(): DatePickerModel {
        return state.value
    }

}
