/*
 * Rounds the value obtained for the seconds unit up with Math.ceil before the int cast, so 2.1
 * becomes 3.
 */
package pl.dorlelor.square.app.feature.consent.presentation.code;

import kotlin.time.Duration;
import kotlin.time.DurationUnit;

public abstract class DurationUtils {
    public static final int toSecondsCeil(long duration) {
        return (int) Math.ceil(Duration.X(duration, DurationUnit.SECONDS));
    }
}
