/*
 * Builds the single-date picker for a savings goal date, starting from whatever date the source
 * flow already holds.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerMode
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.SingleSelection
import pl.dorlelor.square.lib.translations.AccountTranslations

object DatePickerFactory {
    /**
     * The value of DateTimeUtils.currentLocalDateTime() is both the minimum and the highlighted
     * date, with no maximum; the source is read once, so null gives no selection and later changes
     * don't reach this model.
     */
    fun createDatePicker(savingGoalDateSource: MutableStateFlow<LocalDate?>): DatePickerModel {
        return DatePickerModel(
            title = AccountTranslations.savingsGoal.details.dateTitle,
            minDate = DateTimeUtils.currentLocalDateTime(),
            maxDate = null,
            mode = DatePickerMode.SINGLE,
            highlightedDate = DateTimeUtils.currentLocalDateTime(),
            selection = savingGoalDateSource.value?.let(::SingleSelection),
        )
    }
}
