/*
 * Builds localized date suffixes measured against a current date: a relative-day label for dates
 * up to three days back, a year suffix when the years differ, and a translated month name. The two
 * String methods return an empty string when no suffix applies, and each non-empty result carries
 * its own leading separator.
 */
package pl.dorlelor.square.app.common.util.formatter

import java.time.Month
import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object DateLabels {
    fun relativeDayLabel(tDate: LocalDate, currentDate: LocalDate): String {
        // daysUntil counts forward from tDate to currentDate, so a tDate two days earlier gives 2
        // and the day-before-yesterday label; a tDate in the future gives a negative count and
        // falls through to the empty result.
        val days = tDate.daysUntil(currentDate)
        if (days > 3) return ""
        val label = when (days) {
            0 -> Translations.dates.transactionHistory.getToday().text
            1 -> Translations.dates.transactionHistory.getYesterday().text
            2 -> Translations.dates.transactionHistory.getDayBeforeYesterday().text
            3 -> Translations.dates.transactionHistory.getThreeDays().text
            else -> return ""
        }

        return " | $label"
    }

    fun yearLabel(tDate: LocalDate, currentDate: LocalDate): String {
        val year = tDate.year
        // Empty when the year matches for both dates; otherwise the value follows a leading space.
        if (year == currentDate.year) return ""

        return " $year"
    }

    /**
     * Returns the translation's RichText itself rather than its text, unlike the two String
     * methods.
     */
    fun monthLabel(month: Month): RichText {
        return when (month) {
            Month.JANUARY -> Translations.dates.months.getJanuary()
            Month.FEBRUARY -> Translations.dates.months.getFebruary()
            Month.MARCH -> Translations.dates.months.getMarch()
            Month.APRIL -> Translations.dates.months.getApril()
            Month.MAY -> Translations.dates.months.getMay()
            Month.JUNE -> Translations.dates.months.getJune()
            Month.JULY -> Translations.dates.months.getJuly()
            Month.AUGUST -> Translations.dates.months.getAugust()
            Month.SEPTEMBER -> Translations.dates.months.getSeptember()
            Month.OCTOBER -> Translations.dates.months.getOctober()
            Month.NOVEMBER -> Translations.dates.months.getNovember()
            Month.DECEMBER -> Translations.dates.months.getDecember()
            else -> error("Unknown month $month")
        }
    }
}
