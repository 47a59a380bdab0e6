/*
 * Renders a year view for a date picker: a header row whose chevrons step between years and whose
 * label opens a year selector, followed by a grid of months from the model's year state.
 * CalendarYear decides which chevrons to show from the model's optional minDate and maxDate.
 * Months lays the months out three per row, and Month draws one tappable cell that passes its date
 * to the caller's listener and greys out months outside the allowed range.
 */
package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.text.DecimalFormat
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.withDay
import pl.dorlelor.square.ui.util.withMonth
import pl.dorlelor.square.ui.util.isInDateRange
import pl.dorlelor.square.ui.view.withSemanticsTag

@Composable
fun CalendarYear(
    model: CalendarModel,
    onMonthSelectedListener: (LocalDate) -> Unit,
) {
    Box(Modifier.fillMaxWidth()) {
        Column(Modifier.align(Alignment.Center)) {
            val currentDate = model.currentDate
            // First day of the following year
            val firstDayMonth = currentDate.plus(DatePeriod(years = 1)).withMonth(1).withDay(1)
            // Last day of the preceding year
            val oneMonthEnd = currentDate.withMonth(1).withDay(1).minus(DatePeriod(days = 1))

            // A null maxDate means no upper bound; otherwise the following year is reachable only
            // if maxDate is on or after its first day, so for a current date in year Y a maxDate
            // still in Y hides the next chevron.
            val isPreviousEnabled = model.maxDate == null || model.maxDate >= firstDayMonth
            // Likewise, a null minDate means no lower bound, and the preceding year stays
            // reachable only when minDate is on or before its last day.
            val isNextEnabled = model.minDate == null || model.minDate <= oneMonthEnd

            // The previous action goes through the model itself, while the next and header actions
            // go through its yearState.
            CalendarRangeSelector(
                text = TextNodeFactory.createPlainText(model.yearState.header.value, tag = "date_picker.header.months"),
                showNextChevron = isPreviousEnabled,
                showPreviousChevron = isNextEnabled,
                onPrevious = { model.showPreviousYear() },
                onNext = { model.yearState.showNextYear() },
                onSelect = { model.yearState.openYearSelector() },
            )

            Spacer(Modifier.height(getPadding().spacing.medium))

            Months(
                model = model,
                months = model.yearState.months.value,
                onMonthSelectedListener = onMonthSelectedListener,
            )
        }
    }
}

@Composable
private fun Months(
    model: CalendarModel,
    months: List<MonthModel>,
    onMonthSelectedListener: (LocalDate) -> Unit,
) {
    Column {
        var index = 0
        // Four rows of three cells consume exactly twelve entries in order, so months must hold at
        // least twelve items or indexing throws; any extra entries are ignored.
        for (row in 0..3) {
            Row {
                for (column in 0..2) {
                    Month(model = model, month = months[index++], onMonthSelectedListener = onMonthSelectedListener)
                }
            }
        }
    }
}

@Composable
private fun Month(
    model: CalendarModel,
    month: MonthModel,
    onMonthSelectedListener: (LocalDate) -> Unit,
) {
    Box(
        modifier = Modifier
            .width(CalendarHeaderSizes.headerWidth)
            .height(CalendarHeaderSizes.headerHeight)
            .withSemanticsTag("date_picker.content.month_${DecimalFormat("00").format(month.date.monthNumber)}")
            .debounceClickable { onMonthSelectedListener(month.date) }
    ) {
        // The range check changes only the text colour; the click handler above is attached to
        // every month regardless.
        val style =
            if (month.date.isInDateRange(model.minDate, model.maxDate)) {
                AppTheme2.typography.body.normal
            } else {
                AppTheme2.typography.body.normal.copy(color = AppTheme2.colors.ui.ui400)
            }
        Text(
            text = month.name,
            modifier = Modifier.align(Alignment.Center),
            style = style,
        )
    }
}
