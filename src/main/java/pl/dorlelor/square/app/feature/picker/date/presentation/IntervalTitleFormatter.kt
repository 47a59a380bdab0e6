package pl.dorlelor.square.app.feature.picker.date.presentation

import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object IntervalTitleFormatter {

    fun formatTitle(
        interval: Interval,
    ): RichText? {
        // Only these four interval types get a title. Any other type yields null, so callers must
        // cope with a missing title.
        return when(interval.type) {
            IntervalType.DAY -> Translations.dateText.dayInterval(interval.value)
            IntervalType.MONTH -> Translations.dateText.monthInterval(interval.value)
            IntervalType.QUARTER -> Translations.dateText.quarterInterval(interval.value)
            IntervalType.YEAR -> Translations.dateText.yearInterval(interval.value)
            else -> null
        }
    }

}
