package pl.dorlelor.square.app.common.mapper.time

import kotlinx.datetime.Instant

// Skróty do mapperów daty.
internal fun Instant.toDateText(): String =
    DateDottedMapper.formatDateDotted(this)

/**
 * The date is formatted as in toDateText, then an unpadded hour and a padded minute.
 */
internal fun Instant.toDateTimeText(): String =
    DateTimeMapper.formatDateAndTime(this)

object DateTimeExtensions {
    fun toDateText(instant: Instant): String = instant.toDateText()

    fun toDateTimeText(instant: Instant): String = instant.toDateTimeText()
}
