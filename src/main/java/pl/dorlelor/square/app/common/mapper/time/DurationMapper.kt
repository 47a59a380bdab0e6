/*
 * Turns a duration into translated text: whole days rounded up, or the largest of hours, minutes
 * or seconds with the next unit after it. The result can also be prefixed with a label's text and
 * a space.
 */
package pl.dorlelor.square.app.common.mapper.time

import kotlin.time.Duration
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

// region Duration → String
object DurationMapper {

    fun Duration.formatDuration(): String = toComponents { days, hours, minutes, seconds, _ ->
        when {
            // Any leftover hours, minutes or seconds round the day count up, so 1 day 2 hours
            // shows 2 days; nanoseconds are ignored.
            days > 0 -> {
                // niepełny dzień zaokrąglany w górę
                val correctDays = if (minutes == 0 && hours == 0 && seconds == 0) {
                    days.toInt()
                } else {
                    days.toInt() + 1
                }
                Translations.common.getDays(correctDays).text()
            }
            hours > 0 -> Translations.common.getAbbrevHours(hours.toString()).text() + " " + Translations.common.getAbbrevMinutes(minutes.toString()).text()
            minutes > 0 -> Translations.common.getAbbrevMinutes(minutes.toString()).text() + " " + Translations.common.getAbbrevSeconds(seconds.toString()).text()
            // A negative duration has no positive components, so it lands here with seconds 0 or
            // falls to else, and either way shows 0 seconds.
            seconds >= 0 -> Translations.common.getAbbrevSeconds(seconds.toString()).text()
            else -> Translations.common.getAbbrevSeconds("0").text()
        }
    }

    fun formatLabelWithDuration(label: RichText, duration: Duration): String =
        "${label.text()} ${duration.formatDuration()}"
}
