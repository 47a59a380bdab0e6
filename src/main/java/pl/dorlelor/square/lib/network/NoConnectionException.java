/*
 * Checked exception shared as one instance, so its stack trace is captured once, at class
 * initialization.
 */
package pl.dorlelor.square.lib.network;

public final class NoConnectionException extends Exception {
    public static final NoConnectionException instance = new NoConnectionException();

    private NoConnectionException() {
    }
}
