/*
 * Maps null or empty strings to null; any other string, even one of spaces, is returned unchanged.
 */
package pl.dorlelor.square.app.common.presentation.uitl;

public abstract class StringUtils {
    public static final String nullIfEmpty(String value) {
        return value != null && value.length() > 0 ? value : null;
    }
}
