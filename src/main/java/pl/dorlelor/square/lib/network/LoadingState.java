/*
 * Single shared NetworkException instance built with null superclass arguments; the private
 * constructor blocks any others.
 */
package pl.dorlelor.square.lib.network;

public final class LoadingState extends NetworkException {
    public static final LoadingState instance = new LoadingState();

    private LoadingState() {
        super(null, null);
    }
}
