/*
 * Draws one calendar month: a header with the month title and chevrons, a row of weekday names,
 * then the days in rows of seven. All of it is read from CalendarModel and its monthState. Chevron
 * taps ask monthState to change month, a header selection calls the model's onBackArrowClick, and
 * a day tap hands that day's date to the caller.
 */
package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastForEach
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.withDay

@Composable
fun CalendarMonth(
    model: CalendarModel,
    onDaySelectedListener: (LocalDate) -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
        ) {
            val currentMonth = model.currentMonth
            val nextMonthStart = currentMonth.plus(DatePeriod(months = 1)).withDay(1)
            // The day before the current month's first day, which is the last day of the previous
            // month.
            val previousMonthEnd = currentMonth.withDay(1).minus(DatePeriod(days = 1))
            // Switching is allowed while the neighbouring month still lies within the date bounds.
            val isNextEnabled = model.maxDate == null || model.maxDate >= nextMonthStart
            // The back chevron stays visible while minDate falls on or before that last day, so a
            // month holding minDate can still be reached.
            val isPreviousEnabled = model.minDate == null || model.minDate <= previousMonthEnd

            // A header selection goes to the model itself, not to monthState, unlike the two
            // chevron callbacks.
            CalendarRangeSelector(
                text = createPlainText(
                    model.monthState.title.value,
                    "date_picker.header.days"
                ),
                showNextChevron = isNextEnabled,
                showPreviousChevron = isPreviousEnabled,
                onSelect = { model.onBackArrowClick() },
                onNext = { model.monthState.showNextMonth() },
                onPrevious = { model.monthState.showPreviousMonth() },
            )

            Spacer(modifier = Modifier.height(getPadding().vertical.small))

            DayNames(model.monthState)

            val daysCount = model.monthState.days.value.size

            (0..daysCount step 7).forEach { drawIndex ->
                Row {
                    (0..6).forEach { weekDayIndex ->
                        val index = drawIndex + weekDayIndex
                        // The guard lets the last row be partial: with 31 days, the row starting
                        // at 28 draws only indices 28 to 30.
                        if (index < model.monthState.days.value.size) {
                            CalendarDay(
                                model = model.monthState.days.value[index],
                                selected = model.monthState.isSelectable,
                                onClickListener = { onDaySelectedListener(model.monthState.days.value[index].date) }
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun DayNames(
    model: CalendarModel.MonthState
) {
    Row {
        // Draws one header cell per dayNames entry, in list order, in a single row.
        model.dayNames.fastForEach {
            CalendarDayHeader(day = it)
        }
    }
}
