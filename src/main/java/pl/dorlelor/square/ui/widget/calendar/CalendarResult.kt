/*
 * Models the outcome of a calendar selection: nothing chosen, one date, or a date range.
 */
package pl.dorlelor.square.ui.widget.calendar

import kotlinx.datetime.LocalDate

sealed class CalendarResult {
    object NoneResult : CalendarResult()
    data class SingleDateResult(val date: LocalDate) : CalendarResult()
    data class RangeResult(val range: DateRange) : CalendarResult()
}
