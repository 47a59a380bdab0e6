package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.TextStyleProvider;

/**
 * Holds a shared provider configured with a limit of 999
 */
public abstract class NumberLimits {
    /**
     * Created once at class load and shared by every getLimits caller.
     */
    public static final TextStyleProvider limits = new TextStyleProvider(999);

    public static final TextStyleProvider getLimits() {
        return limits;
    }
}
