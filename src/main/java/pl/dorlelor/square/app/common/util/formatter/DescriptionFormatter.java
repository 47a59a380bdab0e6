/*
 * Shared singleton length formatter built with 123, no character regex, and false.
 */
package pl.dorlelor.square.app.common.util.formatter;

public final class DescriptionFormatter extends TextLengthFormatter {
    public static final DescriptionFormatter INSTANCE = new DescriptionFormatter();

    private DescriptionFormatter() {
        super(123, null, false);
    }
}
