package pl.dorlelor.square.ui.widget.calendar

import kotlinx.datetime.o

/**
 * Month entry pairing its date with the name it is shown under.
 */
data class MonthModel(val date: o, val name: String)
