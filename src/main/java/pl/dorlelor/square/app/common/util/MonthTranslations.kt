package pl.dorlelor.square.app.common.util

import java.time.Month
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

fun Month.getMonthTitle(): RichText {
    return when (this) {
        Month.JANUARY -> Translations.instance.root().months().january()
        Month.FEBRUARY -> Translations.instance.root().months().february()
        Month.MARCH -> Translations.instance.root().months().march()
        Month.APRIL -> Translations.instance.root().months().april()
        Month.MAY -> Translations.instance.root().months().may()
        Month.JUNE -> Translations.instance.root().months().june()
        Month.JULY -> Translations.instance.root().months().july()
        Month.AUGUST -> Translations.instance.root().months().august()
        Month.SEPTEMBER -> Translations.instance.root().months().september()
        Month.OCTOBER -> Translations.instance.root().months().october()
        Month.NOVEMBER -> Translations.instance.root().months().november()
        Month.DECEMBER -> Translations.instance.root().months().december()
        else -> TextNodeFactory.createPlainText("")
    }
}

object MonthTranslations {
    fun getMonthTitle(month: Month): RichText = month.getMonthTitle()
}
