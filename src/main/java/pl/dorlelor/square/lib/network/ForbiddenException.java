/*
 * Checked exception shared as one instance, so its stack trace is captured once, at class
 * initialization.
 */
package pl.dorlelor.square.lib.network;

public final class ForbiddenException extends Exception {
    public static final ForbiddenException instance = new ForbiddenException();

    private ForbiddenException() {
    }
}
