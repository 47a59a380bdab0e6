/*
 * Keeps one TextLengthFormatter, built once with the arguments 140, null and false, that every
 * caller of getLimits shares.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter;

/**
 * Provides a shared text length formatter
 */
public abstract class TextLimits {
    private static final TextLengthFormatter limits = new TextLengthFormatter(140, null, false);

    public static final TextLengthFormatter getLimits() {
        return limits;
    }
}
