package pl.dorlelor.square.app.common.util.formatter

import kotlinx.datetime.o

object DateRangeFormatter {
    fun formatDateRange(inputDate: o, currentDate: o): String {
        val builder = StringBuilder()
        // The day and month come first, then the year and relative-day labels, both chosen against
        // currentDate.
        builder.append("${inputDate.c()} ${DateLabels.monthLabel(inputDate.l()).text}")
        builder.append("${DateLabels.yearLabel(inputDate, currentDate)}")
        builder.append("${DateLabels.relativeDayLabel(inputDate, currentDate)}")
        return builder.toString()
    }
}
