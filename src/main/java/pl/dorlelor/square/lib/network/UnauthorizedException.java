/*
 * Checked exception shared as one instance, so its stack trace is captured once, at class
 * initialization.
 */
package pl.dorlelor.square.lib.network;

public final class UnauthorizedException extends Exception {
    public static final UnauthorizedException instance = new UnauthorizedException();

    private UnauthorizedException() {
    }
}
