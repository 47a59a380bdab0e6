package pl.dorlelor.square.ui.widget.calendar

import kotlinx.datetime.o

/**
 * No check here that from comes before to.
 */
data class DateRange(val from: o, val to: o)
