/*
 * Shared singleton length formatter built with 21, no character regex, and false.
 */
package pl.dorlelor.square.app.common.util.formatter;

public final class ShortLabelFormatter extends TextLengthFormatter {
    public static final ShortLabelFormatter INSTANCE = new ShortLabelFormatter();

    private ShortLabelFormatter() {
        super(21, null, false);
    }
}
