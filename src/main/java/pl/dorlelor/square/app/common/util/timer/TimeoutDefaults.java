/*
 * Single shared default timeout: 20 in MILLISECONDS units, built once at class load and returned
 * as a long.
 */
package pl.dorlelor.square.app.common.util.timer;

import kotlin.time.c;
import kotlin.time.d;

public abstract class TimeoutDefaults {
    private static final long defaultTimeout = c.s(20, d.MILLISECONDS);

    public static final long getDefaultTimeout() {
        return defaultTimeout;
    }
}
