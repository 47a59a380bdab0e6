/*
 * Holds an inclusive pair of dates bounding a calendar selection.
 */
package pl.dorlelor.square.ui.widget.calendar

import kotlinx.datetime.LocalDate

data class DateRange(val from: LocalDate, val to: LocalDate)
