package pl.dorlelor.square.app.common.util;

public final class DateTimeUtils {
    public static final DateTimeUtils INSTANCE = new DateTimeUtils();

    private DateTimeUtils() {
    }

    /**
     * Each method reads the clock again. Around midnight, separate calls to today() and
     * currentLocalDateTime() can disagree on the date.
     */
    public final kotlinx.datetime.o currentLocalDateTime() {
        return kotlinx.datetime.b.a(kotlinx.datetime.a.a_2.a, kotlinx.datetime.v.Companion.a());
    }

    public final kotlinx.datetime.r currentInstant() {
        return kotlinx.datetime.w.c(kotlinx.datetime.a.a_2.a.a(), kotlinx.datetime.v.Companion.a());
    }

    public final kotlinx.datetime.m today() {
        return kotlinx.datetime.a.a_2.a.a();
    }

    public final long currentEpochDay() {
        return kotlinx.datetime.a.a_2.a.a().l();
    }
}
