/*
 * Pairs a year's date with the name shown for it.
 */
package pl.dorlelor.square.ui.widget.calendar

import kotlinx.datetime.LocalDate

data class YearModel(val date: LocalDate, val name: String)
