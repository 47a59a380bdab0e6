/*
 * Pairs a month's date with the name shown for it.
 */
package pl.dorlelor.square.ui.widget.calendar

import kotlinx.datetime.LocalDate

data class MonthModel(val date: LocalDate, val name: String)
