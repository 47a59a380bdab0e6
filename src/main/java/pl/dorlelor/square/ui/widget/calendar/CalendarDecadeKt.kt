/*
 * Draws the year-picking page of a calendar: a header with a title and previous/next chevrons,
 * then a four-by-three grid of year cells. CalendarDecade computes date bounds from
 * model.currentDate to decide which chevrons appear, forwards chevron taps to model.decade, and
 * hands the decade's year list to Years. Years lays out Year cells, and each cell reports its date
 * through onYearSelectedListener and dims itself when it falls outside the model's min/max limits.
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
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.isYearInRange
import pl.dorlelor.square.ui.util.withDay
import pl.dorlelor.square.ui.util.withMonth
import pl.dorlelor.square.ui.view.withSemanticsTag

@Composable
internal fun CalendarDecade(
    model: CalendarModel,
    onYearSelectedListener: (LocalDate) -> Unit
) {

    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
        ) {
            // First day after the shown years and last day before them, compared with the model's limits
            val beginDateInclusive = model.currentDate.plus(DatePeriod(years = 1)).withMonth(1).withDay(1)
            // For currentDate 2024-05-10, begin is 2025-01-01, and end is 2013-01-01 minus one
            // day, which is 2012-12-31, so the two bounds enclose the twelve years 2013 through
            // 2024.
            val endDateInclusive = model.currentDate.minus(DatePeriod(years = 11)).withMonth(1).withDay(1)
                .minus(DatePeriod(days = 1))

            // The next chevron shows when there is no maxDate or maxDate reaches the begin bound;
            // in the example above, a maxDate of 2024-12-31 hides it.
            val rangeStartEnabled = model.maxDate == null || model.maxDate >= beginDateInclusive
            // Same rule for the previous chevron, which shows only when there is no minDate or
            // minDate is on or before the end bound.
            val rangeEndEnabled = model.minDate == null || model.minDate <= endDateInclusive

            val titleText = createPlainText(model.decade.title.value, "date_picker.header.years")
            // Next is wired to selectRangeStart and previous to selectRangeEnd, matching the flags
            // computed from the begin and end bounds.
            CalendarRangeSelector(
                text = titleText,
                showNextChevron = rangeStartEnabled,
                showPreviousChevron = rangeEndEnabled,
                onNext = { model.decade.selectRangeStart() },
                onPrevious = { model.decade.selectRangeEnd() }
            )

            Spacer(modifier = Modifier.height(getPadding().spacing.medium))

            Years(
                model = model,
                years = model.decade.years.value,
                onYearSelectedListener = onYearSelectedListener
            )
        }
    }
}

@Composable
private fun Year(
    model: CalendarModel,
    yearModel: YearModel,
    onYearSelectedListener: (LocalDate) -> Unit
) {
    Box(
        modifier = Modifier
            .width(CalendarCellSizes.cellWidth)
            .height(CalendarCellSizes.cellHeight)
            .withSemanticsTag("date_picker.content.year_${yearModel.date.year}")
            .debounceClickable {
                onYearSelectedListener(yearModel.date)
            }
    ) {

        Text(
            text = yearModel.name,
            modifier = Modifier.align(Alignment.Center),
            style = if (yearModel.date.isYearInRange(model.minDate, model.maxDate)) {
                AppTheme2.typography.bold.normal
            } else {
                AppTheme2.typography.bold.normal.copy(color = AppTheme2.colors.ui.ui400)
            }
        )
    }
}

@Composable
private fun Years(
    model: CalendarModel,
    years: List<YearModel>,
    onYearSelectedListener: (LocalDate) -> Unit
) {

    Column {
        // The index row * 3 + cell walks the list in row-major order from 0 to 11, so years needs
        // at least twelve entries or indexing throws IndexOutOfBoundsException, and entries past
        // the twelfth are never drawn.
        repeat(4) { row ->
            Row {
                repeat(3) { cell ->
                    Year(
                        model = model,
                        yearModel = years[row * 3 + cell],
                        onYearSelectedListener = onYearSelectedListener
                    )
                }
            }
        }
    }
}
