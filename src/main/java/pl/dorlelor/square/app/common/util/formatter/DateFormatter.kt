package pl.dorlelor.square.app.common.util.formatter

import kotlinx.datetime.o

object DateFormatter {
    fun format(inputDate: o): String =
        "${inputDate.c()} ${DateLabels.monthLabel(inputDate.l()).text} | ${inputDate.r()}"
}
