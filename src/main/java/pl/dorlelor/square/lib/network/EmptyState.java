/*
 * Single shared NetworkException instance built with null superclass arguments; the private
 * constructor blocks others.
 */
package pl.dorlelor.square.lib.network;

public final class EmptyState extends NetworkException {
    public static final EmptyState instance = new EmptyState();

    private EmptyState() {
        super(null, null);
    }
}
