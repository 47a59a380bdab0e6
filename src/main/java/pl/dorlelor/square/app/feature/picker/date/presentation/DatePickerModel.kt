package pl.dorlelor.square.app.feature.picker.date.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.widget.RichText

data class DatePickerModel(
    val title: RichText,
    val minDate: LocalDate?,
    val maxDate: LocalDate?,
    val mode: DatePickerMode,
    val highlightedDate: LocalDate,
    val selection: Selection?,
) {

    /**
     * Either selection shape can be stored whatever the mode is, and startDate and endDate are not
     * checked for order here.
     */
    sealed class Selection {
        class SingleSelection(val date: LocalDate): Selection()
        class RangeSelection(val startDate: LocalDate, val endDate: LocalDate): Selection()
    }

    enum class DatePickerMode {
        SINGLE,
        RANGE,
    }

    /** The picker modes under the name the history filters and ticket purchase forms pass them by. */
    object Mode {
        val SINGLE = DatePickerMode.SINGLE
        val RANGE = DatePickerMode.RANGE
    }

}
