package pl.dorlelor.square.app.common.mapper.time

import kotlinx.datetime.Instant

/** DateTimeMapper's date and time (7.05.2026 14:30) in the plain call form the parking details use, formatDateTime(instant). */
fun formatDateTime(instant: Instant): String = DateTimeMapper.formatDateAndTime(instant)
