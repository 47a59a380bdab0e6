/*
 * Maps a java.time.Month to its translated title from Translations.dates.months, and offers the
 * same lookup as an object method and as a top-level function.
 */
package pl.dorlelor.square.app.common.util

import java.time.Month
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

fun Month.getMonthTitle(): RichText {
    // Each of the twelve months has its own branch. The else branch returns empty plain text and
    // is reached only if Month gains further constants.
    return when (this) {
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
        else -> TextNodeFactory.createPlainText("")
    }
}

/**
 * Function form of getMonthTitle that takes the month as an argument.
 */
object MonthTranslations {
    fun getMonthTitle(month: Month): RichText = month.getMonthTitle()
}

/** A month's name (dates.months), as the tax settlement form's month options show it. */
fun monthText(month: Month): RichText = month.getMonthTitle()
