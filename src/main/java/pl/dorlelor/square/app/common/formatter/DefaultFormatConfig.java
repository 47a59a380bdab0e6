package pl.dorlelor.square.app.common.formatter;

/**
 * Holds the default text formatting configuration.
 */
public abstract class DefaultFormatConfig {
    /**
     * Single shared holder, and every getDefaultConfig call returns this same object.
     */
    private static final NumberFormatterHolder defaultConfig = new NumberFormatterHolder(2, 10);

    public static final NumberFormatterHolder getDefaultConfig() {
        return defaultConfig;
    }

    /** The same shared holder, under the name the start screen form asks for it. */
    public static NumberFormatterHolder create() {
        return defaultConfig;
    }
}
