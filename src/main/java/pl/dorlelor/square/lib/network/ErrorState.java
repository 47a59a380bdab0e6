/*
 * Single shared NetworkException instance built with null superclass arguments; the private
 * constructor blocks others.
 */
package pl.dorlelor.square.lib.network;

public final class ErrorState extends NetworkException {
    public static final ErrorState instance = new ErrorState();

    private ErrorState() {
        super(null, null);
    }
}
