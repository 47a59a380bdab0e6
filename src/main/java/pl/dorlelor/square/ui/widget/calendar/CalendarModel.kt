package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel

/**
 * State of the date picker calendar: the level on screen (decade, year or month), the date the
 * view stands at and the selection, one day or a range by mode. The views read the states; the
 * handlers move the view and select, and every move rebuilds the states.
 */
class CalendarModel(
    selection: DatePickerModel.Selection?,
    private val highlightedDate: LocalDate,
    val maxDate: LocalDate?,
    val minDate: LocalDate?,
    private val mode: DatePickerModel.DatePickerMode,
) {
    private var start: LocalDate? = when (selection) {
        is DatePickerModel.Selection.SingleSelection -> selection.date
        is DatePickerModel.Selection.RangeSelection -> selection.startDate
        null -> null
    }
    private var end: LocalDate? = (selection as? DatePickerModel.Selection.RangeSelection)?.endDate

    private val levelState = mutableStateOf(CalendarPickerLevel.Month)
    val level: State<CalendarPickerLevel> get() = levelState

    private val currentDateState = mutableStateOf(start ?: highlightedDate)

    /** The date the view stands at; setting it moves the view there. */
    var currentDate: LocalDate
        get() = currentDateState.value
        set(value) {
            currentDateState.value = value
            refresh()
        }

    /** First day of the month on screen. */
    val currentMonth: LocalDate get() = LocalDate(currentDate.year, currentDate.month, 1)

    /** The selection so far; in range mode a single picked day is a range of that one day. */
    val result: CalendarResult
        get() {
            val from = start ?: return CalendarResult.NoneResult
            return when (mode) {
                DatePickerModel.DatePickerMode.SINGLE -> CalendarResult.SingleDateResult(from)
                DatePickerModel.DatePickerMode.RANGE -> CalendarResult.RangeResult(DateRange(from, end ?: from))
            }
        }

    val decade = DecadeState()
    val yearState = YearState()
    val monthState = MonthState()
    val callbacks = Callbacks()
    val decadeCallbacks = DecadeCallbacks()

    init {
        refresh()
    }

    /** Decade to year to month; the month level is the last one. */
    fun goToNextLevel() {
        levelState.value = when (levelState.value) {
            CalendarPickerLevel.Decade -> CalendarPickerLevel.Year
            else -> CalendarPickerLevel.Month
        }
    }

    /** From the month back up to its year. */
    fun onBackArrowClick() {
        levelState.value = CalendarPickerLevel.Year
    }

    fun showPreviousYear() {
        currentDate = currentDate.minus(1, DateTimeUnit.YEAR)
    }

    inner class Callbacks {
        /**
         * In single mode the day replaces the selection. In range mode a day on or after an open
         * range's start closes it; any other day starts a new range.
         */
        fun onDateSelected(date: LocalDate) {
            val from = start
            if (mode == DatePickerModel.DatePickerMode.RANGE && from != null && end == null && date >= from) {
                end = date
            } else {
                start = date
                end = null
            }
        }

        fun onUpdate() = refresh()
    }

    inner class DecadeCallbacks {
        fun onYearSelected() = refresh()
    }

    /** Twelve years ending with the current year. */
    inner class DecadeState {
        val title: MutableState<String> = mutableStateOf("")
        val years: MutableState<List<YearModel>> = mutableStateOf(emptyList())

        fun selectRangeStart() {
            currentDate = currentDate.plus(YEARS_IN_DECADE, DateTimeUnit.YEAR)
        }

        fun selectRangeEnd() {
            currentDate = currentDate.minus(YEARS_IN_DECADE, DateTimeUnit.YEAR)
        }
    }

    /** The twelve months of the current year. */
    inner class YearState {
        val header: MutableState<String> = mutableStateOf("")
        val months: MutableState<List<MonthModel>> = mutableStateOf(emptyList())

        fun showNextYear() {
            currentDate = currentDate.plus(1, DateTimeUnit.YEAR)
        }

        fun openYearSelector() {
            levelState.value = CalendarPickerLevel.Decade
        }
    }

    /**
     * The days of the current month in weeks from Monday; the week's days before the 1st are taken
     * from the month before and shown disabled.
     */
    inner class MonthState {
        val title: MutableState<String> = mutableStateOf("")
        val days: MutableState<List<DayModel>> = mutableStateOf(emptyList())
        val isSelectable: Boolean = true
        val dayNames: List<String> = DayOfWeek.values().map { it.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }

        fun showNextMonth() {
            currentDate = currentMonth.plus(1, DateTimeUnit.MONTH)
        }

        fun showPreviousMonth() {
            currentDate = currentMonth.minus(1, DateTimeUnit.MONTH)
        }
    }

    private fun refresh() {
        val year = currentDate.year
        decade.title.value = "${year - YEARS_IN_DECADE + 1} - $year"
        decade.years.value = (year - YEARS_IN_DECADE + 1..year).map { YearModel(LocalDate(it, 1, 1), it.toString()) }
        yearState.header.value = year.toString()
        yearState.months.value = (1..12).map {
            val date = LocalDate(year, it, 1)
            MonthModel(date, date.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()))
        }
        val month = currentMonth
        monthState.title.value = "${month.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())} $year"
        val first = month.minus(month.dayOfWeek.ordinal, DateTimeUnit.DAY)
        val next = month.plus(1, DateTimeUnit.MONTH)
        val count = first.daysUntil(next)
        monthState.days.value = (0 until count).map { dayModel(first.plus(it, DateTimeUnit.DAY), it >= month.dayOfWeek.ordinal) }
    }

    private fun dayModel(date: LocalDate, inMonth: Boolean): DayModel {
        val from = start
        val to = end
        val inRange = from != null && to != null && date >= from && date <= to
        val position = when {
            !inRange || from == to -> null
            date == from -> DayRangePosition.InRangeStart
            date == to -> DayRangePosition.InRangeEnd
            else -> DayRangePosition.InRange
        }
        return DayModel(
            date = date,
            isEnabled = inMonth && (minDate == null || date >= minDate) && (maxDate == null || date <= maxDate),
            isMarked = date == highlightedDate,
            isSelected = date == from && (to == null || to == from),
            rangePosition = position,
            testTag = if (inMonth) "date_picker.content.day_${date.dayOfMonth}" else null,
        )
    }

    private companion object {
        const val YEARS_IN_DECADE = 12
    }
}
