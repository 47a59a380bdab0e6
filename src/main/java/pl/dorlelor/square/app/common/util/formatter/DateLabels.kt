package pl.dorlelor.square.app.common.util.formatter

import java.time.Month
import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object DateLabels {
    fun relativeDayLabel(tDate: LocalDate, currentDate: LocalDate): String {
        val days = tDate.daysUntil(currentDate)
        // More than 3 days gives no label at all.
        if (days > 3) return ""
        val label = when (days) {
            0 -> Translations.current.dates.today.items
            1 -> Translations.current.dates.yesterday.items
            2 -> Translations.current.dates.twoDaysAgo.items
            3 -> Translations.current.dates.threeDaysAgo.items
            else -> ""
        }

        // Prefixed with " | " so it can be appended straight after the date text.
        return " | $label"
    }

    fun yearLabel(tDate: LocalDate, currentDate: LocalDate): String {
        val year = tDate.year
        // Empty when the year matches for both dates; otherwise the value follows a leading space.
        if (year == currentDate.year) return ""

        return " $year"
    }

    /**
     * Each month maps to its translated RichText from the current translations.
     */
    fun monthLabel(month: Month): RichText {
        return when (month) {
            Month.JANUARY -> Translations.current.dates.january
            Month.FEBRUARY -> Translations.current.dates.february
            Month.MARCH -> Translations.current.dates.march
            Month.APRIL -> Translations.current.dates.april
            Month.MAY -> Translations.current.dates.may
            Month.JUNE -> Translations.current.dates.june
            Month.JULY -> Translations.current.dates.july
            Month.AUGUST -> Translations.current.dates.august
            Month.SEPTEMBER -> Translations.current.dates.september
            Month.OCTOBER -> Translations.current.dates.october
            Month.NOVEMBER -> Translations.current.dates.november
            Month.DECEMBER -> Translations.current.dates.december
            else -> error("Unknown month $month")
        }
    }
}
