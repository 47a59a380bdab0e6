/*
 * Renders a date as the day, the month label from DateLabels, a vertical bar and the year.
 */
package pl.dorlelor.square.app.common.util.formatter

import kotlinx.datetime.LocalDate

object DateFormatter {
    fun format(inputDate: LocalDate): String =
        "${inputDate.dayOfMonth} ${DateLabels.monthLabel(inputDate.month).text} | ${inputDate.year}"
}
