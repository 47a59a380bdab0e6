/*
 * Builds the day and month label, then appends the year label and relative-day label from
 * DateLabels, both computed against currentDate. No separators are added between these parts here.
 */
package pl.dorlelor.square.app.common.util.formatter

import kotlinx.datetime.LocalDate

object DateRangeFormatter {
    fun formatDateRange(inputDate: LocalDate, currentDate: LocalDate): String {
        val builder = StringBuilder()
        builder.append("${inputDate.dayOfMonth} ${DateLabels.monthLabel(inputDate.month).text}")
        builder.append("${DateLabels.yearLabel(inputDate, currentDate)}")
        builder.append("${DateLabels.relativeDayLabel(inputDate, currentDate)}")
        return builder.toString()
    }
}
