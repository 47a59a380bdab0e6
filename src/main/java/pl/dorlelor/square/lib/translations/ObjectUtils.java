/*
 * firstNonNull returns first unless it is null, and otherwise fallback, which may itself be null.
 */
package pl.dorlelor.square.lib.translations;

public abstract class ObjectUtils {
    public static final Object firstNonNull(Object first, Object fallback) {
        return first == null ? fallback : first;
    }
}
