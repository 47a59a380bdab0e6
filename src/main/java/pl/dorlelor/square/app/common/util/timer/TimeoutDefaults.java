package pl.dorlelor.square.app.common.util.timer;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class TimeoutDefaults {
    /**
     * This is held as a Kotlin Duration in its packed long form. The value is 20 milliseconds, not
     * seconds.
     */
    private static final long defaultTimeout = DurationKt.toDuration(20, DurationUnit.MILLISECONDS);

    public static final long getDefaultTimeout() {
        return defaultTimeout;
    }
}
