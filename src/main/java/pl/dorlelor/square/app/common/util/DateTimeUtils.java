/*
 * Stateless helpers that read the system clock, converting through the system default time zone
 * where a calendar value is needed, each reading a fresh now() per call.
 */
package pl.dorlelor.square.app.common.util;

import kotlinx.datetime.Clock;
import kotlinx.datetime.ClockKt;
import kotlinx.datetime.Instant;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

public final class DateTimeUtils {
    public static final DateTimeUtils INSTANCE = new DateTimeUtils();

    private DateTimeUtils() {
    }

    /**
     * Returns only today's calendar date in the system zone, with no time of day.
     */
    public static final LocalDate currentLocalDateTime() {
        return ClockKt.todayIn(Clock.System.INSTANCE, TimeZone.Companion.currentSystemDefault());
    }

    /**
     * Returns the current wall-clock date and time in the system zone, as a LocalDateTime rather
     * than an Instant.
     */
    public static final LocalDateTime currentInstant() {
        return TimeZoneKt.toLocalDateTime(Clock.System.INSTANCE.now(), TimeZone.Companion.currentSystemDefault());
    }

    /**
     * Returns the raw zone-free Instant; it is the same moment the two methods above convert.
     */
    public static final Instant today() {
        return Clock.System.INSTANCE.now();
    }

    /** The current time in epoch milliseconds (the callers' timestamps and the session's clock). */
    public static final long currentEpochDay() {
        return Clock.System.INSTANCE.now().toEpochMilliseconds();
    }
}
