/*
 * Shared singleton length formatter built with 70, no character regex, and false.
 */
package pl.dorlelor.square.app.common.util.formatter;

public final class AddressFormatter extends TextLengthFormatter {
    public static final AddressFormatter INSTANCE = new AddressFormatter();

    private AddressFormatter() {
        super(70, null, false);
    }
}
