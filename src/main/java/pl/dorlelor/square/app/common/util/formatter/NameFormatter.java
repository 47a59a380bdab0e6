/*
 * Shared singleton length formatter built with 70, no character regex, and false.
 */
package pl.dorlelor.square.app.common.util.formatter;

public final class NameFormatter extends TextLengthFormatter {
    public static final NameFormatter INSTANCE = new NameFormatter();

    private NameFormatter() {
        super(70, null, false);
    }
}
