package pl.dorlelor.square.app.common.mapper.time

import kotlin.time.Duration

// region Czas trwania → String  (np. 03:07:15  /  03:07)

/** HH:MM */
fun Duration.formatHoursMinutes(): String {
    // Hours are total hours and are not capped at 24, so 27 h gives "27:00". Seconds are dropped,
    // not rounded.
    return toComponents { hours, minutes, _, _ ->
        listOf(
            hours,
            minutes,
        ).joinToString(separator = ":") { it.toString().padStart(2, '0') }
    }
}

/** HH:MM:SS */
fun Duration.formatHoursMinutesSeconds(): String {
    // Hours may have more than two digits, so 100 h gives "100:00:00".
    return toComponents { hours, minutes, seconds, _ ->
        listOf(
            hours,
            minutes,
            seconds,
        ).joinToString(separator = ":") { it.toString().padStart(2, '0') }
    }
}

object ClockFormat {
    fun formatHoursMinutes(duration: Duration): String = duration.formatHoursMinutes()

    fun formatHoursMinutesSeconds(duration: Duration): String = duration.formatHoursMinutesSeconds()

    /** The whole seconds of a duration, for the Java mappers, which hold a Duration as its raw long (the BLIK countdown). */
    @JvmStatic
    @JvmName("inWholeSeconds")
    fun inWholeSeconds(duration: Duration): Long = duration.inWholeSeconds
}

/** [formatHoursMinutes] (HH:MM) under the name the parking start summary imports it by (the time left, the duration). */
fun Duration.toHoursMinutes(): String = formatHoursMinutes()
