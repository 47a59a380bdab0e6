package pl.dorlelor.square.app.common.mapper.time

import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.util.toLocalDateTime

// region Instant → String  (np. 7.05.2026)
object DateDottedMapper {
    /** Instant → "7.05.2026" (format z kropkami, układ d.MM.yyyy) */
    fun formatDateDotted(input: Instant): String =
        input.toLocalDateTime().date.formatDayMonthYear()
}
