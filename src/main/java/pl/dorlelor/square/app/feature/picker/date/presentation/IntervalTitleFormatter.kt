/*
 * Turns a standing-order interval into a translated title, choosing the day, month, quarter or
 * year wording by its type and passing its value as the count.
 */
package pl.dorlelor.square.app.feature.picker.date.presentation

import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object IntervalTitleFormatter {

    fun formatTitle(
        interval: Interval,
    ): RichText? {
        // Any type outside these four falls to the else branch and yields null, so callers must
        // handle a missing title.
        return when(interval.type) {
            IntervalType.DAY -> Translations.common.getDays(interval.value)
            IntervalType.MONTH -> Translations.common.getMonths(interval.value)
            IntervalType.QUARTER -> Translations.common.getQuarters(interval.value)
            IntervalType.YEAR -> Translations.common.getYears(interval.value)
            else -> null
        }
    }

}
