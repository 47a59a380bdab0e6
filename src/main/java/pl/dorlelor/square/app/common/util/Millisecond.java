/*
 * Single-method source of a long value, invoked on demand.
 */
package pl.dorlelor.square.app.common.util;

public interface Millisecond {
    long invoke();
}
