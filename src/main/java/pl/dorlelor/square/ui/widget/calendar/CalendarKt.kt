/*
 * Renders a fixed-width calendar picker and chooses the decade, year or month view from the
 * model's current level. Each view gets a selection callback that ignores dates failing that
 * level's min/max range check. An accepted pick writes currentDate into the model before anything
 * else runs. Decade and year picks then call goToNextLevel, while a month pick stays at its level
 * and reports the chosen day.
 */
package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.isBetweenInclusive
import pl.dorlelor.square.ui.util.isInDateRange
import pl.dorlelor.square.ui.util.isYearInRange
import pl.dorlelor.square.ui.util.withDay

@Composable
fun Calendar(model: CalendarModel, modifier: Modifier = Modifier) {
    // The caller's modifier is chained after the built-in padding and width, so it adds to them
    // rather than replacing them.
    Box(
        Modifier
            .padding(horizontal = getPadding().horizontal.content)
            .width(CalendarWidthSizes.calendarWidth)
            .then(modifier)
    ) {
        // The cast throws if level holds anything other than a CalendarPickerLevel. Levels
        // outside the three handled ones render nothing.
        when (model.level.value as CalendarPickerLevel) {
            CalendarPickerLevel.Decade -> {
                // The callback is rebuilt only when the model changes, so it never closes over a
                // stale model.
                val onSelected = remember(model) {
                    { selectedYear: LocalDate ->
                        if (selectedYear.isYearInRange(model.minDate, model.maxDate)) {
                            // currentDate is set before goToNextLevel and the callback, so both
                            // already see the new date.
                            model.currentDate = selectedYear
                            model.goToNextLevel()
                            // Decade picks notify decadeCallbacks.onYearSelected, not the
                            // callbacks.onUpdate used by the year and month levels.
                            model.decadeCallbacks.onYearSelected()
                        }
                    }
                }
                CalendarDecade(model, onSelected)
            }

            CalendarPickerLevel.Year -> {
                val onSelected = remember(model) {
                    { selectedYear: LocalDate ->
                        if (selectedYear.isInDateRange(model.minDate, model.maxDate)) {
                            model.currentDate = selectedYear
                            model.goToNextLevel()
                            model.callbacks.onUpdate()
                        }
                    }
                }
                CalendarYear(model, onSelected)
            }

            CalendarPickerLevel.Month -> {
                val onSelected = remember(model) {
                    { actualMonth: LocalDate ->
                        if (actualMonth.isBetweenInclusive(model.minDate, model.maxDate)) {
                            // Picking the 17th stores that month with day 1, while onDateSelected
                            // below still receives the exact picked date.
                            model.currentDate = actualMonth.withDay(1)
                            // onDateSelected runs before onUpdate, and the level is not advanced
                            // on a month pick.
                            model.callbacks.onDateSelected(actualMonth)
                            model.callbacks.onUpdate()
                        }
                    }
                }
                CalendarMonth(model, onSelected)
            }

            else -> {}
        }
    }
}
