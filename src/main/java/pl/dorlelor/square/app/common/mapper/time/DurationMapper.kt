package pl.dorlelor.square.app.common.mapper.time

import kotlin.time.Duration
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

// region Duration → String
object DurationMapper {

    fun Duration.formatDuration(): String = toComponents { days, hours, minutes, seconds, _ ->
        when {
            // A part day rounds up, so 25 h 30 min shows 2 days. Sub-second parts are ignored, so
            // 1 day plus 500 ms stays 1 day.
            days > 0 -> {
                // niepełny dzień zaokrąglany w górę
                val correctDays = if (minutes == 0 && hours == 0 && seconds == 0) {
                    days.toInt()
                } else {
                    days.toInt() + 1
                }
                Translations.root().days(correctDays).text()
            }
            hours > 0 -> Translations.root().hours(hours.toString()).text() + " " + Translations.root().minutes(minutes.toString()).text()
            minutes > 0 -> Translations.root().minutes(minutes.toString()).text() + " " + Translations.root().seconds(seconds.toString()).text()
            // A negative duration always reaches this branch or the next, so it shows zero
            // seconds.
            seconds >= 0 -> Translations.root().seconds(seconds.toString()).text()
            else -> Translations.root().seconds("0").text()
        }
    }

    fun formatLabelWithDuration(label: RichText, duration: Duration): String =
        "${label.text()} ${duration.formatDuration()}"
}
