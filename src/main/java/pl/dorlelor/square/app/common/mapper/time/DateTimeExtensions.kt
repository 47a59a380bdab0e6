package pl.dorlelor.square.app.common.mapper.time

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

// Skróty do mapperów daty.
internal fun Instant.toDateText(): String =
    DateDottedMapper.formatDateDotted(this)

/**
 * The date is formatted as in toDateText, then an unpadded hour and a padded minute.
 */
internal fun Instant.toDateTimeText(): String =
    DateTimeMapper.formatDateAndTime(this)

/**
 * A date-only value (the login history's attempt time) has no time of day to show: its date, formatted as in
 * toDateTimeText.
 */
internal fun LocalDate.toDateTimeText(): String = formatDayMonthYear()

object DateTimeExtensions {
    fun toDateText(instant: Instant): String = instant.toDateText()

    fun toDateTimeText(instant: Instant): String = instant.toDateTimeText()
}
