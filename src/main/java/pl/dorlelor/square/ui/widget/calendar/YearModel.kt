package pl.dorlelor.square.ui.widget.calendar

import kotlinx.datetime.o

/**
 * Year entry pairing its date with the name it is shown under.
 */
data class YearModel(val date: o, val name: String)
